package app.model

/** The model a request runs on: the provider and the model's id as the backend names them. */
data class ChatOptions(
    val provider: String,
    val model: String,
)
