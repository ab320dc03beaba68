/*
 * Drives ActiveStreamManager on Robolectric against a StandInApp. Each test starts a run with
 * startChat or start, then polls stateUpdates with delay inside withTimeout until the run settles,
 * because the manager works on its own coroutines. The tests check the StreamState it publishes,
 * the partial-text and chat-id flows, what the chat repository saves, and whether "stream" is
 * listed in StreamingService.activeServices. Several tests pass a repository from app.replying
 * whose reply is a scripted flow, so a break or a late event lands at an exact point.
 */
package app.chat.stream2

import android.app.Application
import app.chat.stream.ChatInput
import app.chat.stream.MessageComplete
import app.chat.stream.Content
import app.model.ChatMessage
import java.io.IOException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chat.stream.Status
import app.model.ThinkingEvent
import java.util.concurrent.CountDownLatch
import app.model.ChatOptions
import app.model.MessageRole
import app.quanevel.testing.StandInApp
import java.util.Collections
import app.model.ProjectId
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
    /**
     * JUnit builds a new test instance for each test, so each test gets its own app, and stop
     * releases it afterwards.
     */
    private val app = StandInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun streamsAChatReplyAndExposesItsPartialContentAndActiveChat() = runBlocking {
        app.signIn()
        // Giving the session server id 99 lets the wait loop below find the saved conversation by
        // that id.
        val session = app.chatRepository.createSession().copy(serverConversationId = 99)
        app.chatRepository.upsertSession(session)
        val manager = ActiveStreamManager(app.context, app.chatRepository, app.generationRepository)
        // These lists are synchronized because the collectors append on Dispatchers.Default while
        // the test thread reads the lists later.
        val contents = Collections.synchronizedList(mutableListOf<String>())
        val chats = Collections.synchronizedList(mutableListOf<String?>())
        // The watchers are launched before startChat so they can record the whole sequence, down
        // to the reset values asserted at the end.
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
            // Both conditions are needed: the state is already Idle before the run begins, and the
            // reply can be saved before the state returns to Idle.
            while (messages.isEmpty() || manager.stateUpdates.value != StreamState.Idle) {
                delay(20)
                // The !! fails the test at once if no local conversation carries server id 99.
                messages = app.chatRepository.getLocalConversationByServerId(99)!!.messages
            }
            messages
        }
        // The pause lets the watchers receive the last emissions before they are cancelled.
        delay(100)
        watchers.forEach { it.cancel() }

        // single() also requires that exactly one message was saved, and it must be the
        // assistant's reply.
        val reply = saved.single()
        assertEquals(MessageRole.ASSISTANT, reply.role)
        // A non-empty strict prefix of the final text shows that partial content was published
        // while streaming. For example, the first 10 characters of a 40-character reply pass this
        // check.
        assertTrue(contents.any { it.isNotEmpty() && it.length < reply.content.length && reply.content.startsWith(it) })
        assertTrue(reply.content in contents)
        assertTrue(session.id in chats)
        // Once the run ends, activeChatId falls back to null and the partial content falls back to
        // an empty string.
        assertNull(chats.last())
        assertEquals("", contents.last())
    }

    @Test
    fun aFinishedReplyWhoseConnectionThenDropsStaysFinished() = runBlocking {
        app.signIn()
        val session = app.chatRepository.createSession()
        app.chatRepository.upsertSession(session)
        // The server ends the reply (an empty one), then the connection breaks instead of closing.
        val repository = app.replying(flow {
            emit(MessageComplete(1, 0, 1.0, 7))
            throw IOException("connection reset")
        })
        val manager = ActiveStreamManager(app.context, repository, app.generationRepository)
        manager.startChat(
            session.id, listOf(ChatMessage(role = MessageRole.USER, content = "Hi")), "personal", null,
            arrayListOf(), arrayListOf(), emptyList(), emptyList(), false, "default", "default", false, ChatOptions.SONNET,
        )
        // The loop stops at the first ChatStreaming state that is either complete or carries an
        // error.
        withTimeout(10_000) { while ((manager.stateUpdates.value as? ChatStreaming)?.let { it.isComplete || it.error != null } != true) delay(20) }
        // The pause gives the thrown IOException time to reach the manager, so the assertions read
        // the state after it.
        delay(300)

        val state = manager.stateUpdates.value as ChatStreaming
        assertNull(state.error)
        // 7 is the last MessageComplete argument, and the state reports it as conversationId.
        assertEquals(7, state.conversationId)
    }

    @Test
    fun aRunThatReplacesAnotherKeepsTheServiceOnUntilItEnds() = runBlocking {
        val manager = ActiveStreamManager(app.context, app.chatRepository, app.generationRepository)
        // Each body suspends until cancelled, so the first run is still live when the start for
        // ProjectId(2) replaces it.
        manager.start(ProjectId(1)) { awaitCancellation() }
        delay(100)
        manager.start(ProjectId(2)) { awaitCancellation() }
        delay(200)
        // The replaced run ending must not take "stream" out of activeServices while the second
        // run goes on.
        assertTrue("stream" in StreamingService.activeServices)
        manager.cancel()
        // There is no wait here: the entry must already be gone by the time cancel returns.
        assertFalse("stream" in StreamingService.activeServices)
    }

    @Test
    fun aReplyWhoseConnectionBreaksMidwayKeepsItsTextAsTheReply() = runBlocking {
        val session = app.chatRepository.createSession().copy(serverConversationId = 98)
        app.chatRepository.upsertSession(session)
        // Part of the reply arrives, then the connection breaks.
        val repository = app.replying(flow {
            emit(Content("Rivers are long"))
            throw IOException("connection reset")
        })
        val manager = ActiveStreamManager(app.context, repository, app.generationRepository)
        // This test passes 98, the session's server id, where the other tests pass null.
        manager.startChat(
            session.id, listOf(ChatMessage(role = MessageRole.USER, content = "Tell me about rivers")), "personal", 98,
            arrayListOf(), arrayListOf(), emptyList(), emptyList(), false, "default", "default", false, ChatOptions.SONNET,
        )
        withTimeout(10_000) { while ((manager.stateUpdates.value as? ChatStreaming)?.let { it.isComplete || it.error != null } != true) delay(20) }

        val state = manager.stateUpdates.value as ChatStreaming
        // The text that arrived before the break becomes completedMessage and is saved as the
        // conversation's only message.
        assertEquals("Rivers are long", state.completedMessage?.content)
        assertEquals(listOf("Rivers are long"), app.chatRepository.getLocalConversationByServerId(98)!!.messages.map { it.content })
    }

    @Test
    fun aChatReplyKeepsTheServiceOnWhileItStreamsAndSwitchesItOffAfter() = runBlocking {
        app.signIn()
        val session = app.chatRepository.createSession()
        val manager = ActiveStreamManager(app.context, app.chatRepository, app.generationRepository)
        manager.startChat(
            session.id, listOf(ChatMessage(role = MessageRole.USER, content = "Tell me about rivers")), "personal", null,
            arrayListOf(), arrayListOf(), emptyList(), emptyList(), false, "default", "default", false, ChatOptions.SONNET,
        )
        // The 5 ms polling catches the service while the reply is still streaming.
        withTimeout(10_000) { while ("stream" !in StreamingService.activeServices) delay(5) }
        withTimeout(10_000) { while (manager.stateUpdates.value != StreamState.Idle) delay(20) }
        // Switched off as the run ends, just after the reply went Idle.
        withTimeout(10_000) { while ("stream" in StreamingService.activeServices) delay(20) }
    }

    // The status was read off the connection before the Stop and reaches the collector after it:
    // it no longer brings the reply back, so the chat does not stay streaming with its Stop showing.
    @Test
    fun anEventArrivingAsTheReplyIsStoppedLeavesItStopped() = runBlocking {
        // The three latches fix the order: collection has begun, the test has called cancel, and
        // the emit has returned or thrown.
        val collecting = CountDownLatch(1)
        val stopped = CountDownLatch(1)
        val handled = CountDownLatch(1)
        val manager = ActiveStreamManager(app.context, app.replying(object : Flow<ChatInput> {
            override suspend fun collect(collector: FlowCollector<ChatInput>) {
                collecting.countDown()
                stopped.await()
                // The finally block counts down even if emit throws because the run was cancelled,
                // so handled.await cannot hang.
                try { collector.emit(Status(ThinkingEvent)) } finally { handled.countDown() }
            }
        }), app.generationRepository)
        manager.startChat(
            "chat-1", listOf(ChatMessage(role = MessageRole.USER, content = "Hi")), "personal", null,
            arrayListOf(), arrayListOf(), emptyList(), emptyList(), false, "default", "default", false, ChatOptions.SONNET,
        )
        // collect blocks its thread on stopped until cancel has run, so the Status event can only
        // be emitted after the stop.
        assertTrue(collecting.await(10, java.util.concurrent.TimeUnit.SECONDS))
        manager.cancel()
        stopped.countDown()
        assertTrue(handled.await(10, java.util.concurrent.TimeUnit.SECONDS))
        // The late ThinkingEvent must leave the state Idle.
        assertEquals(StreamState.Idle, manager.stateUpdates.value)
    }
}
