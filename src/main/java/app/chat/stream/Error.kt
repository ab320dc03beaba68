/*
 * Carries an error message as a ChatInput event; within this package the name hides kotlin.Error.
 */
package app.chat.stream

data class Error(val message: String) : ChatInput()
