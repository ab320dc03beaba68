package app.auth

/** The sidebar's sections: chat, mega scenarios and images. */
enum class ChatMode { CHAT, SCENARIOS, IMAGES }
