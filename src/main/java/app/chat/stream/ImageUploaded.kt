/*
 * Reports an uploaded image's url, provider and name as a ChatInput event.
 */
package app.chat.stream

data class ImageUploaded(val url: String, val provider: String, val name: String) : ChatInput()
