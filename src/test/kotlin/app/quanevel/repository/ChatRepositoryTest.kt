package app.quanevel.repository

import android.app.Application
import app.chat.stream.ChatInputEnd
import app.chat.stream.Content
import app.chat.stream.Error
import app.chat.stream.MessageComplete
import app.chat.stream.Status
import app.model.AttachedFile
import app.model.ChatMessage
import app.model.ChatOptions
import app.model.ChatSettingKind
import app.model.MessageRole
import app.model.ThinkingEvent
import app.quanevel.testing.StandInApp
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Failure
import result.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatRepositoryTest {
    private val app = StandInApp()

    @After
    fun stop() = app.stop()

    /**
     * Streams one user message with fixed defaults for every other argument and collects the flow
     * with toList, so it returns only once the stream ends and rethrows anything the stream
     * throws.
     */
    private suspend fun send(text: String, options: ChatOptions = ChatOptions.SONNET, conversationId: Int? = null) =
        app.chatRepository.streamChat(
            listOf(ChatMessage(role = MessageRole.USER, content = text)), "personal", conversationId,
            arrayListOf(), arrayListOf(), emptyList(), emptyList(), false, "default", "default", false, options,
        ).toList()

    @Test
    fun sentMessageReplyArrivesInPartsAndEndsComplete() = runBlocking {
        app.signIn()
        val events = send("Tell me about rivers")
        // The first event is a Status carrying ThinkingEvent, before any content.
        assertEquals(ThinkingEvent, (events.first() as Status).status)
        val parts = events.filterIsInstance<Content>()
        // More than one Content event shows the reply arrives in parts; joined in order they equal
        // the stored assistant message checked below.
        assertTrue(parts.size > 1)
        val complete = events.filterIsInstance<MessageComplete>().single()
        assertEquals(ChatInputEnd, events.last())

        val conversation = (app.chatRepository.getRemoteConversation(complete.conversationId!!) as Success).data
        assertEquals(listOf(MessageRole.USER, MessageRole.ASSISTANT), conversation.messages.map { it.role })
        assertEquals(parts.joinToString("") { it.text }, conversation.messages.last().content)
    }

    @Test
    fun historyPagesConversationsAndIsReadBackFromRoomAfterARestart() = runBlocking {
        app.signIn()
        val ids = listOf("first", "second", "third").map { send(it).filterIsInstance<MessageComplete>().single().conversationId!! }
        // Pages of size 2 at offsets 0 and 2 over three conversations: totalCount counts all three
        // and the second page holds the one left over.
        val firstPage = (app.chatRepository.getRemoteConversations("personal", 2, 0) as Success).data
        val secondPage = (app.chatRepository.getRemoteConversations("personal", 2, 2) as Success).data
        assertEquals(3, firstPage.totalCount)
        assertEquals(ids.toSet(), (firstPage.conversations + secondPage.conversations).map { it.id }.toSet())
        assertEquals(1, secondPage.conversations.size)

        // Two local copies of one conversation: the one whose messages carry attachments wins.
        val remote = (app.chatRepository.getRemoteConversation(ids[0]) as Success).data
        // The copy under the local id plain gets only the first message, without attachments, so
        // the copy under the server id should win.
        app.chatRepository.upsertSession(remote.copy(id = "plain"))
        app.chatRepository.saveMessage("plain", remote.messages[0])
        app.chatRepository.upsertSession(remote)
        val file = AttachedFile(name = "notes.txt", mimeType = "text/plain", data = "aGk=", fileId = "file-1", isUploaded = true)
        remote.messages.forEachIndexed { i, m ->
            app.chatRepository.saveMessage(remote.id, if (i == 0) m.copy(attachedFiles = listOf(file)) else m)
        }

        app.restart()
        // The lookup by server id must return the copy with the attachment, whose id equals the
        // remote one.
        val local = app.chatRepository.getLocalConversationByServerId(ids[0])!!
        assertEquals(remote.id, local.id)
        assertEquals(remote.title, local.title)
        assertEquals(remote.messages.map { it.content }, local.messages.map { it.content })
        // The attachment comes back with its metadata but without its data.
        assertEquals(listOf(file.copy(data = "")), local.messages[0].attachedFiles)
    }

    @Test
    fun deletesReachTheServer() = runBlocking {
        app.signIn()
        val id = send("to be deleted").filterIsInstance<MessageComplete>().single().conversationId!!
        assertEquals(Success(Unit), app.chatRepository.deleteRemoteConversation(id))
        // Once deleted, the id answers 404 to both a fetch and a second delete, each as a Failure
        // message naming the status.
        assertEquals("Failed to get conversation: 404", (app.chatRepository.getRemoteConversation(id) as Failure).message)
        assertEquals("Failed to delete conversation: 404", (app.chatRepository.deleteRemoteConversation(id) as Failure).message)

        // A role of the user's own leaves the server and the shown list.
        val role = (app.chatRepository.updatePersona(ChatSettingKind.ROLE, null, "Pirate", "Talk like a pirate.") as Success).data
        assertEquals(Success(Unit), app.chatRepository.removePersona(ChatSettingKind.ROLE, role))
        // Backend state is read under its own lock, as the other backend reads in these tests are.
        assertTrue(synchronized(app.backend.state) { role.id !in app.backend.state.personas })
        // The repository's ROLE setting flow no longer lists the removed role either.
        assertTrue(app.chatRepository.settingFlows.getValue(ChatSettingKind.ROLE).value.none { it.id == role.id })
    }

    @Test
    fun errorEventReachesTheCallerAndNoTokenFailsTheStream() = runBlocking {
        // Signed out, the stream throws and send rethrows it, while generateTitle returns a
        // Failure with the same message.
        assertEquals("Not authenticated", runCatching { send("hello") }.exceptionOrNull()?.message)
        assertEquals(Failure("Not authenticated"), app.chatRepository.generateTitle("hello"))

        app.signIn()
        val events = send("hello", ChatOptions("anthropic", "no-such-model", "None"))
        // An unknown model yields, after the first event, a single Error naming the model and
        // nothing else.
        assertEquals(listOf(Error("Unknown model: no-such-model")), events.drop(1))
    }
}
