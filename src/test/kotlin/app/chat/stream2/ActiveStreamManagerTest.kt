package app.chat.stream2

import android.app.Application
import app.model.ChatMessage
import app.model.ChatOptions
import app.model.MessageRole
import app.quanevel.testing.StandInApp
import java.util.Collections
import app.model.Project2
import app.quanevel.quanevel.service.StreamingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActiveStreamManagerTest {
    private val app = StandInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun streamsAChatReplyAndExposesItsPartialContentAndActiveChat() = runBlocking {
        app.signIn()
        val session = app.chatRepository.createSession().copy(serverConversationId = 99)
        app.chatRepository.upsertSession(session)
        val manager = ActiveStreamManager(app.context, app.chatRepository, app.generationRepository)
        val contents = Collections.synchronizedList(mutableListOf<String>())
        val chats = Collections.synchronizedList(mutableListOf<String?>())
        val watchers = listOf(
            launch(Dispatchers.Default) { manager.streamedPartialContent.collect { contents += it } },
            launch(Dispatchers.Default) { manager.activeChatId.collect { chats += it } },
        )

        manager.startChat(
            session.id, listOf(ChatMessage(role = MessageRole.USER, content = "Tell me about rivers")), "personal", null,
            arrayListOf(), arrayListOf(), emptyList(), emptyList(), false, "default", "default", false, ChatOptions.SONNET,
        )
        val saved = withTimeout(10_000) {
            var messages = emptyList<ChatMessage>()
            while (messages.isEmpty() || manager.stateUpdates.value != StreamState.Idle) {
                delay(20)
                messages = app.chatRepository.getLocalConversationByServerId(99)!!.messages
            }
            messages
        }
        delay(100)
        watchers.forEach { it.cancel() }

        val reply = saved.single()
        assertEquals(MessageRole.ASSISTANT, reply.role)
        assertTrue(contents.any { it.isNotEmpty() && it.length < reply.content.length && reply.content.startsWith(it) })
        assertTrue(reply.content in contents)
        assertTrue(session.id in chats)
        assertNull(chats.last())
        assertEquals("", contents.last())
    }

    @Test
    fun aRunThatReplacesAnotherKeepsTheServiceOnUntilItEnds() = runBlocking {
        val manager = ActiveStreamManager(app.context, app.chatRepository, app.generationRepository)
        manager.start(Project2(1)) { awaitCancellation() }
        delay(100)
        manager.start(Project2(2)) { awaitCancellation() }
        delay(200)
        assertTrue("stream" in StreamingService.activeServices)
        manager.cancel()
        assertFalse("stream" in StreamingService.activeServices)
    }
}
