/*
 * Reports an uploaded file's id, provider and name as a ChatInput event.
 */
package app.chat.stream

data class FileUploaded(val fileId: String, val provider: String, val name: String) : ChatInput()
