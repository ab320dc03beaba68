package app.model

/** The two kinds of chat persona; [key] is the path segment and the body field of the persona calls. */
enum class ChatSettingKind(val key: String) {
    ROLE("roles"),
    STYLE("styles"),
}
