package app.chat.stream

import app.model.ChatStatus

data class Status2(val status: ChatStatus) : ChatInput() {

    /**
     * Prints as Status, not Status2.
     */
    override fun toString() = "Status(status=$status)"
}
