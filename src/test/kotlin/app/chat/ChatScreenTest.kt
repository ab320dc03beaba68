/*
 * Runs the chat screen under Robolectric against the backend held by app. It checks sending and
 * streaming, copying and editing, the sidebar's history with its paging, search and headings, file
 * and camera attachments, workspace switches, and how controls are drawn and placed. A test signs
 * in and shows ChatScreen through showScreen or the same steps inline, acts through the Compose
 * test rule, and waits with awaitScreen until the view model's state or the node tree reaches the
 * expected point. Tests that swap app.chatRepository for one on an intercepting OkHttp client to
 * hold, count or refuse calls must do so before showScreen first touches the lazy view model.
 * NumberedDocuments supplies display names for the content uris used by the document picker tests.
 */
package app.chat

import app.quanevel.testing.awaitScreen
import app.quanevel.testing.pickedFileReadOnMainThread
import app.quanevel.testing.StandInScreenTest
import app.quanevel.testing.textLayout
import app.quanevel.testing.offMainThread
import android.app.Application
import android.content.ClipboardManager
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertIsNotFocused
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import java.util.concurrent.CountDownLatch
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.util.concurrent.atomic.AtomicInteger
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.performTextInput
import app.auth.ChatViewModel
import app.chat.stream2.ChatStreaming
import app.chat.stream2.StreamState
import app.model.ChatMessage
import app.model.Workspace
import result.Success
import app.model.MessageRole
import app.model.SearchingEvent
import app.model.ThinkingEvent
import kotlinx.coroutines.launch
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.update
import app.quanevel.quanevel.ApplicationTheme
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertFalse
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.LinkAnnotation
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.quanevel.quanevel.data.remote.dto.response.ChatMessageDto

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["app.chat"])
class ChatScreenTest : StandInScreenTest() {
    // As the app's component (ComponentProvider, view model 1) builds it.
    private val viewModel by lazy {
        // Lazy, so a test that replaces app.chatRepository before calling showScreen gets a view
        // model built on the replacement.
        app.kept(ChatViewModel(app.context, app.chatRepository, app.authRepository, app.workspaceRepository, app.userPreferences, app.activeStreamManager))
    }

    private fun showScreen() {
        runBlocking { app.signIn() }
        compose.setContent { ApplicationTheme { ChatScreen({}, {}, {}, viewModel) } }
        // No test taps or sends until the view model reports a current session.
        awaitScreen { viewModel.uiState.value.currentSession != null }
    }

    private fun awaitScreen(done: () -> Boolean) = compose.awaitScreen(done = done)

    /**
     * Fetches without asserting, so inside awaitScreen conditions it yields false rather than
     * failing. Substring matching lets a fragment of a longer text count.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Types [text] into the input bar and taps Send. */
    private fun typeAndSend(text: String) {
        // onNode fails unless exactly one node can take text, so this needs the chat input to be
        // the only text field on screen.
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Send").performClick()
    }

    @Test
    fun typingAndSendingShowsTheStreamedReplyThatCopiesAndANewChatStartsEmpty() {
        showScreen()
        typeAndSend("Tell me about rivers")

        awaitScreen { shown("Stand-in reply from sonnet to \"Tell me about rivers\"") }
        // The message, and over the chat its title, which the first message stands for until one is made.
        assertEquals(2, compose.onAllNodes(hasText("Tell me about rivers")).fetchSemanticsNodes().size)
        // Waits for both the view model and the stream manager to settle before the message list
        // is read, so the list is no longer being updated.
        awaitScreen { !viewModel.uiState.value.isStreaming && app.activeStreamManager.stateUpdates.value == StreamState.Idle }
        // The whole UI state is the failure message, so a wrong role list shows everything around
        // it.
        assertEquals(viewModel.uiState.value.toString(), listOf(MessageRole.USER, MessageRole.ASSISTANT), viewModel.uiState.value.messages.map { it.role })
        // A sent message clears the input.
        assertEquals("", viewModel.uiState.value.inputText)
        // An answered message can't be edited.
        compose.onNode(hasText("Tell me about rivers") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).performTouchInput { longClick() }
        awaitScreen { shown("Copy") }
        // Copy showing while Edit does not is how the menu of an answered message is told apart.
        assertFalse(shown("Edit"))
        // The message's Copy puts its text on the clipboard.
        val clipboard = app.context.getSystemService(ClipboardManager::class.java)!!
        compose.onNodeWithText("Copy").performClick()
        assertEquals("Tell me about rivers", clipboard.primaryClip?.getItemAt(0)?.text)
        // The reply's copy button puts its text on the clipboard.
        compose.onAllNodes(hasContentDescription("Copy")).onLast().performClick()
        // Compared with the stored reply rather than a literal, since the reply text comes from
        // the backend.
        assertEquals(viewModel.uiState.value.messages.last().content, clipboard.primaryClip!!.getItemAt(0).text)

        // The session id before New chat. The fresh chat must have a different id and no messages.
        val earlier = viewModel.uiState.value.currentSession!!.id
        compose.onNodeWithContentDescription("New chat").performClick()
        awaitScreen { !shown("Stand-in reply from sonnet") }
        assertTrue(viewModel.uiState.value.messages.isEmpty())
        assertNotEquals(earlier, viewModel.uiState.value.currentSession!!.id)
    }

    @Test
    fun aReplyShowsItsMarkdownWithALinkThatOpens() {
        showScreen()
        typeAndSend("Rivers are **long**, see [the map](https://example.com/map)")

        // The reply repeats the message, so once its markdown is rendered the bold markers and
        // link syntax disappear and only the plain words remain to match.
        awaitScreen { shown("to \"Rivers are long, see the map\"") }
        // The reply's semantics text is a single AnnotatedString. Its link annotations over the
        // full length must hold exactly the one URL from the markdown.
        val reply = compose.onNode(hasText("Stand-in reply", substring = true)).fetchSemanticsNode().config[SemanticsProperties.Text].single()
        assertEquals(listOf("https://example.com/map"), reply.getLinkAnnotations(0, reply.length).map { (it.item as LinkAnnotation.Url).url })
    }

    @Test
    fun aWorkspaceSwitchWhileTheChatShowsStartsAFreshChatThatSendsInTheNewWorkspace() {
        showScreen()
        // Workspace calls run off the main thread. getCompanies must return Success with exactly
        // one company, or the cast or single fails.
        val company = compose.offMainThread {
            val company = (app.workspaceRepository.getCompanies() as Success).data.single()
            app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company))
            company
        }
        // The workspace id is company: followed by the company id, for example company:3. The wait
        // also requires a session to be present after the switch.
        awaitScreen { viewModel.workspaceState.value.id == "company:${company.id}" && viewModel.uiState.value.currentSession != null }

        typeAndSend("Hello company")
        awaitScreen { shown("Stand-in reply from sonnet to \"Hello company\"") }
        // The backend's only conversation carries the company workspace id, which shows the send
        // went out under the new workspace.
        assertEquals("company:${company.id}", synchronized(app.backend.state) { app.backend.state.conversations.values.single().workspace })
    }

    @Test
    fun theGreetingFollowsTheTimeOfDayWhenTheScreenIsResumed() {
        showScreen()
        val current = viewModel.uiState.value.greetingResId
        // The greeting is cleared by hand to 0. The activity then goes down to STARTED and back to
        // RESUMED, and the wait passes only if resuming restores the same resource id.
        viewModel._uiState.update { it.copy(greetingResId = 0) }
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        awaitScreen { viewModel.uiState.value.greetingResId == current }
    }

    @Test
    fun anEmptyMessageIsNotSentAndADoubleTapSendsOnce() {
        showScreen()
        typeAndSend("   ")
        // Three spaces count as empty. awaitScreen { true } lets the UI settle once before the
        // checks that nothing was sent and the input kept its text.
        awaitScreen { true }

        assertTrue(viewModel.uiState.value.messages.isEmpty())
        assertEquals(false, viewModel.uiState.value.isStreaming)
        assertEquals("   ", viewModel.uiState.value.inputText)
        assertTrue(synchronized(app.backend.state) { app.backend.state.conversations.isEmpty() })

        // A double tap: the second lands on the same button, which the first made its Stop.
        compose.onNode(hasSetTextAction()).performTextInput("hello")
        // Matches either description, because after the first tap the same button is labelled
        // Stop.
        val button = hasContentDescription("Send") or hasContentDescription("Stop")
        compose.onNode(button).performClick()
        compose.onNode(button).performClick()
        // Reads the count straight from the chat_messages table through the database's open
        // helper. The statement is compiled once and the text is bound again before each query.
        val stored = app.database.openHelper.readableDatabase.compileStatement("SELECT COUNT(*) FROM chat_messages WHERE content = ?")
        fun count() = stored.apply { bindString(1, "hello") }.simpleQueryForLong()
        // Waits until the stream has ended and the message has been stored, so the count below is
        // final.
        awaitScreen { !viewModel.uiState.value.isStreaming && app.activeStreamManager.stateUpdates.value == StreamState.Idle && count() > 0 }
        // Exactly one stored row means the second tap did not send again. The backend may hold at
        // most one conversation.
        assertEquals(1L, count())
        assertTrue(synchronized(app.backend.state) { app.backend.state.conversations.size } <= 1)
    }

    @Test
    fun openingAConversationFromTheSearchTakesTheFocusFromTheSearchField() {
        val uid = runBlocking { app.signIn() }
        // Added on the backend before the screen opens, so it is listed in the sidebar.
        val id = app.addConversation(uid, "Rivers of Europe")
        showScreen()
        clickLabelled("Menu")
        awaitScreen { shown("Rivers of Europe") }
        // Identifies the search field by the text typed into it. The last editable node is used
        // for typing, since the chat input is also on screen.
        val search = hasSetTextAction() and hasText("Rivers")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Rivers")
        compose.onNode(search).assertIsFocused()
        // The server no longer has it, so the sidebar stays open with the search field.
        synchronized(app.backend.state) { app.backend.state.conversations.remove(id) }
        compose.onNodeWithText("Rivers of Europe").performClick()
        // Opening a conversation the backend no longer has sets an error. Focus must have left the
        // search field even so.
        awaitScreen { viewModel.uiState.value.error != null }
        compose.onNode(search).assertIsNotFocused()
    }

    private fun clickLabelled(label: String) = labelled(label).performClick()

    @Test
    fun theSidebarShowsTheBalanceLoadedAtStartAndATapInsideItKeepsItOpen() {
        val uid = runBlocking { app.signIn() }
        // A balance of 12.5 is expected to show as 1,250, a factor of 100.
        app.backend.state.setBalance(uid, 12.5)
        showScreen()
        clickLabelled("Menu")
        awaitScreen { shown("1,250 of") }
        // In the margin beside the profile card, at the sidebar's bottom left.
        val margin = compose.activity.resources.displayMetrics.density * 4
        compose.onRoot().performTouchInput { click(Offset(margin, height - margin)) }
        awaitScreen { true }
        // A tap inside the sidebar must not close it.
        assertTrue(viewModel.uiState.value.isSidebarOpen)
    }

    // A screen tall enough for both rows above the profile card with its credits.
    @Test
    @Config(qualifiers = "h640dp")
    fun theSidebarHistoryOpensAnEarlierConversationAndDeletesOne() {
        val uid = runBlocking { app.signIn() }
        // Each conversation gets one user message and one assistant message. ids keeps the order
        // the conversations were added in.
        val ids = listOf("Rivers of Europe", "Mountain walks").map { name ->
            app.addConversation(uid, name, listOf(ChatMessageDto("user", "Question on $name"), ChatMessageDto("assistant", "Answer on $name")))
        }
        showScreen()
        clickLabelled("Menu")
        awaitScreen { shown("Mountain walks") && shown("Today") }

        compose.onNodeWithText("Rivers of Europe").performClick()
        // Opening a conversation closes the sidebar and sets the session's serverConversationId to
        // the chosen id.
        awaitScreen { viewModel.uiState.value.currentSession?.serverConversationId == ids[0] && !viewModel.uiState.value.isSidebarOpen }
        assertTrue(shown("Answer on Rivers of Europe"))
        assertEquals(listOf(MessageRole.USER, MessageRole.ASSISTANT), viewModel.uiState.value.messages.map { it.role })

        // A swipe to the right from the left edge opens the sidebar again.
        compose.onRoot().performTouchInput { swipe(Offset(2f, centerY), Offset(centerX, centerY)) }
        awaitScreen { shown("Mountain walks") }
        // The open chat's row is the one marked.
        compose.onNode(hasText("Rivers of Europe") and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected)).assertIsSelected()
        compose.onNodeWithText("Mountain walks").assertIsNotSelected()
        compose.onNodeWithText("Mountain walks").performTouchInput { longClick() }
        // A long press asks for confirmation first, naming the chat in curly quotes.
        awaitScreen { shown("“Mountain walks” will be deleted for good.") }
        compose.onNodeWithText("Delete").performClick()
        awaitScreen { !shown("Mountain walks") }
        // Deletion reaches the backend as well as the list, and the other chat stays listed.
        assertFalse(synchronized(app.backend.state) { app.backend.state.conversations.containsKey(ids[1]) })
        assertTrue(shown("Rivers of Europe"))
    }

    // Two long chats of the same length: the second opens at its end, not where the first was scrolled to.
    @Test
    @Config(qualifiers = "h640dp")
    fun aConversationOpenedFromTheSidebarShowsItsLatestMessage() {
        val uid = runBlocking { app.signIn() }
        // Each chat has 80 messages: 40 pairs, Q0-0 and A0-0 up to Q0-39 and A0-39 for chat 0, and
        // the same with 1 for chat 1.
        for (c in 0..1) app.addConversation(uid, "Chat $c", (0 until 40).flatMap { listOf(ChatMessageDto("user", "Q$c-$it"), ChatMessageDto("assistant", "A$c-$it")) })
        showScreen()
        for (c in 0..1) {
            clickLabelled("Menu")
            // Waits for the remote list to finish loading before tapping the row, so the row is
            // not replaced under the tap.
            awaitScreen { shown("Chat $c") && !viewModel.uiState.value.isLoadingRemote }
            compose.onNodeWithText("Chat $c").performClick()
            // A first message of Q$c-0 shows the chosen chat replaced the previous one. The last
            // reply A$c-39 on screen shows the list opened at its end.
            awaitScreen { viewModel.uiState.value.messages.firstOrNull()?.content == "Q$c-0" && !viewModel.uiState.value.isSidebarOpen && shown("A$c-39") }
            // Scrolls the message list back to the top. The second round then checks that chat 1
            // still opens at A1-39 rather than at this position.
            compose.onAllNodes(hasScrollAction()).onLast().performScrollToIndex(0)
        }
    }

    // The "more" row shows while the first page is still reloading (opening the sidebar reloads it).
    @Test
    fun theMoreRowLoadsTheNextPageWhenItShowsDuringTheFirstPagesReload() {
        val uid = runBlocking { app.signIn() }
        // 60 chats make two pages: a first page of 50, and 60 once the next page has arrived.
        repeat(60) { app.addConversation(uid, "Chat $it") }
        // Null during the first load, so that load passes freely. It is set only after the first
        // page has arrived.
        var held: CountDownLatch? = null
        val client = (app.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // Only first-page calls (offset 0) wait on the latch, so the sidebar's reload hangs
            // while calls for the next page go through.
            if (request.url.encodedPath.endsWith("/chat-conversations") && request.url.queryParameter("offset") == "0") held?.await()
            chain.proceed(request)
        }.build()
        // Set before showScreen, so the lazy view model is built on the holding client.
        app.chatRepository = app.chatRepository(client)
        showScreen()
        awaitScreen { viewModel.uiState.value.remoteConversations.size == 50 && !viewModel.uiState.value.isLoadingRemote }
        held = CountDownLatch(1)
        clickLabelled("Menu")
        // isLoadingRemote being true means the reload is waiting at the latch, which is the moment
        // the more row must work.
        awaitScreen { viewModel.uiState.value.isLoadingRemote }
        // Brings the more row into view while the reload is still held, then lets the reload
        // finish.
        compose.onAllNodes(hasScrollAction()).onLast().performScrollToKey("more")
        held.countDown()
        // All 60 chats are expected, with the next page kept after the first page's reload
        // completes.
        awaitScreen { viewModel.uiState.value.remoteConversations.size == 60 }
    }

    // A next page that the server refuses is asked for once, not again after each refusal.
    @Test
    fun aRefusedNextPageIsAskedForOnce() {
        val uid = runBlocking { app.signIn() }
        repeat(60) { app.addConversation(uid, "Chat $it") }
        val asked = AtomicInteger()
        val client = (app.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // Only next-page calls (offset other than 0) are intercepted. Each is counted and
            // answered with a 503 without reaching the backend.
            if (!request.url.encodedPath.endsWith("/chat-conversations") || request.url.queryParameter("offset") == "0") return@addInterceptor chain.proceed(request)
            asked.incrementAndGet()
            // The delay keeps each refused call in flight for 150 ms before its answer arrives.
            Thread.sleep(150)
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(503).message("Unavailable").body("{}".toResponseBody()).build()
        }.build()
        app.chatRepository = app.chatRepository(client)
        showScreen()
        clickLabelled("Menu")
        awaitScreen { viewModel.uiState.value.remoteConversations.size == 50 && !viewModel.uiState.value.isLoadingRemote }
        compose.onAllNodes(hasScrollAction()).onLast().performScrollToKey("more")
        // Polls for two seconds, enough time for repeated requests to show up, then expects
        // exactly one.
        val end = System.currentTimeMillis() + 2000
        awaitScreen { System.currentTimeMillis() > end }
        assertEquals(1, asked.get())
    }

    // A screen tall enough to show the "more" item under the search's empty text.
    @Test
    @Config(qualifiers = "h640dp")
    fun aSearchFindsAChatOnAPageNotYetLoaded() {
        val uid = runBlocking { app.signIn() }
        app.addConversation(uid, "Rivers of Europe")
        // With 51 chats and a first page of 50, Rivers of Europe is expected to fall outside the
        // first page.
        repeat(50) { app.addConversation(uid, "Chat $it") }
        showScreen()
        clickLabelled("Menu")
        awaitScreen { shown("Chat 49") && !viewModel.uiState.value.isLoadingRemote }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("rivers")
        // The query is typed in lower case and must still find the chat. The field offers Search
        // as its IME action.
        compose.onAllNodes(hasSetTextAction()).onLast().assert(hasImeAction(ImeAction.Search))
        awaitScreen { shown("Rivers of Europe") }
    }

    @Test
    fun sixFilesPickedAtOnceAttachFiveAndSayWhy() {
        showScreen()
        // Six files are picked in one go. The limit keeps five and shows why.
        pick("Documents", *Array(6) { "file$it.txt" to "Text $it".toByteArray() })
        awaitScreen { shown("At most 5 files can be attached") }
        assertEquals(5, viewModel.uiState.value.attachedFiles.size)
    }

    @Test
    fun aFileAndAnImageAttachToAMessageAndReachTheServerAndARemovedOneDoesNot() {
        showScreen()
        val text = "River notes".toByteArray()
        // A few bytes given the name photo.png. The test only checks that they reach the backend
        // unchanged with the type image/png.
        val image = byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 1, 2, 3)
        pick("Documents", "notes.txt" to text)
        awaitScreen { viewModel.uiState.value.attachedFiles.size == 1 }
        // Read off the main thread, so a slow provider doesn't freeze the screen.
        assertFalse(pickedFileReadOnMainThread)
        pick("Images", "photo.png" to image)
        awaitScreen { viewModel.uiState.value.attachedFiles.size == 2 }
        assertTrue(shown("notes.txt"))
        // A third file, removed before sending, is not sent.
        pick("Documents", "draft.txt" to "Draft".toByteArray())
        awaitScreen { viewModel.uiState.value.attachedFiles.size == 3 }
        // The last Remove button belongs to the most recently attached file, draft.txt.
        compose.onAllNodes(hasContentDescription("Remove attachment")).onLast().performClick()
        awaitScreen { !shown("draft.txt") }

        typeAndSend("Look at these")
        awaitScreen { shown("Stand-in reply from sonnet to \"Look at these\"") }
        // The stream ends (its saves done) before the test closes the database.
        awaitScreen { !viewModel.uiState.value.isStreaming && app.activeStreamManager.stateUpdates.value == StreamState.Idle }
        assertTrue(viewModel.uiState.value.attachedFiles.isEmpty())
        val uploads = synchronized(app.backend.state) { app.backend.state.uploads.values.toList() }
        // Uploads are listed in the order attached, each as a pair of MIME type and bytes. Arrays
        // compare by identity, so the bytes are compared as lists.
        assertEquals(listOf("text/plain", "image/png"), uploads.map { it.first })
        assertEquals(listOf(text.toList(), image.toList()), uploads.map { it.second.toList() })
        // The sent message keeps the names of the two files that remained, and the input's
        // attachments were cleared after sending.
        assertEquals(listOf("notes.txt", "photo.png"), viewModel.uiState.value.messages.first().attachedFiles.map { it.name })
    }

    @Test
    fun aReplyWhoseEndIsReplacedByIdleBeforeTheScreenSeesItStillLands() {
        showScreen()
        val session = viewModel.uiState.value.currentSession!!
        // Puts the screen mid-stream by setting state directly: isStreaming on the view model, and
        // a partial ChatStreaming for this session on the stream manager.
        viewModel._uiState.update { it.copy(isStreaming = true) }
        app.activeStreamManager._state.value = ChatStreaming(session.id, "A reply")
        awaitScreen { shown("A reply") }
        val reply = ChatMessage(role = MessageRole.ASSISTANT, content = "A reply that ended at once")
        // As ChatCompletionCollector ends a stream, off the main thread: the finished reply, then
        // Idle at the end of input, before the screen's collector runs.
        thread {
            // The completed state carries the finished message and 7, which the session must take
            // as its server conversation id.
            app.activeStreamManager._state.value = ChatStreaming(session.id, reply.content, 7, isComplete = true, completedMessage = reply)
            // reset replaces the completed state at once, before the screen's collector has run.
            app.activeStreamManager.reset()
        }.join()

        awaitScreen { shown("A reply that ended at once") }
        // The reply still lands as the only message, the session takes the id, and streaming ends.
        assertEquals(listOf(reply), viewModel.uiState.value.messages)
        assertEquals(7, viewModel.uiState.value.currentSession!!.serverConversationId)
        assertFalse(viewModel.uiState.value.isStreaming)
    }

    @Test
    fun aReplyTheBalanceCannotPayIsReportedAndNotAddedAndItsMessageIsEditedAgain() {
        val uid = runBlocking { app.signIn() }
        // A balance of zero makes the backend refuse the reply.
        app.backend.state.setBalance(uid, 0.0)
        compose.setContent { ApplicationTheme { ChatScreen({}, {}, {}, viewModel) } }
        awaitScreen { viewModel.uiState.value.currentSession != null }
        typeAndSend("Tell me about rivers")

        // The refusal shows as an error dialog, and only the user message remains in state.
        awaitScreen { shown("Error") }
        assertEquals(listOf(MessageRole.USER), viewModel.uiState.value.messages.map { it.role })
        assertFalse(viewModel.uiState.value.isStreaming)
        // OK dismisses the dialog and clears the error.
        compose.onNodeWithText("OK").performClick()
        awaitScreen { viewModel.uiState.value.error == null }

        // The unanswered message's Edit takes it off the chat and the device, back into the input.
        compose.onNode(hasText("Tell me about rivers") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).performTouchInput { longClick() }
        awaitScreen { shown("Edit") }
        compose.onNodeWithText("Edit").performClick()
        // Edit puts the text back into the input, empties the chat, and deletes the stored row,
        // leaving chat_messages empty.
        awaitScreen { viewModel.uiState.value.inputText == "Tell me about rivers" }
        assertTrue(viewModel.uiState.value.messages.isEmpty())
        assertEquals(0L, app.database.openHelper.readableDatabase.compileStatement("SELECT COUNT(*) FROM chat_messages").simpleQueryForLong())
    }

    @Test
    fun theWebSearchOptionChangesWhatIsSent() {
        showScreen()
        // The statuses of the replies, as the stream manager publishes them.
        val statuses = java.util.Collections.synchronizedList(mutableListOf<Any>())
        // Unconfined: the watcher subscribes at once and takes each state in the thread that sets
        // it, so none is skipped for a newer one.
        val watcher = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) {
            // Only ChatStreaming states that carry a status are recorded. Idle and other states
            // are dropped.
            app.activeStreamManager.stateUpdates.collect { (it as? ChatStreaming)?.status?.let(statuses::add) }
        }
        // A send is done when its reply shows and the stream manager is Idle again.
        fun send(text: String) {
            typeAndSend(text)
            awaitScreen { shown("Stand-in reply from sonnet to \"$text\"") && app.activeStreamManager.stateUpdates.value == StreamState.Idle }
        }
        // The chat settings' web-search switch, with the sheet left open.
        compose.onNodeWithContentDescription("Chat settings").performClick()
        // Turns web search on. The sheet stays open, so the same row is tapped again below to turn
        // it off.
        compose.onNodeWithText("Web search").performClick()
        send("Rivers of Europe")
        // With search on, a SearchingEvent for the message text must have been published.
        assertTrue(statuses.toString(), SearchingEvent("Rivers of Europe") in statuses)

        // Cleared so that the second send is judged on its own.
        statuses.clear()
        compose.onNodeWithText("Web search").performClick()
        send("Mountain walks")
        // Cancelled before the checks, so the list stops changing. With search off no
        // SearchingEvent may appear, and a ThinkingEvent must.
        watcher.cancel()
        assertFalse(statuses.toString(), statuses.any { it is SearchingEvent })
        assertTrue(statuses.toString(), ThinkingEvent in statuses)
    }

    @Test
    fun aFileSentWithoutTextGoesWithItsNameAsTheText() {
        showScreen()
        pick("Documents", "notes.txt" to "River notes".toByteArray())
        awaitScreen { viewModel.uiState.value.attachedFiles.size == 1 }
        // Sends with no text typed. The message text becomes Files attached: followed by the file
        // name.
        compose.onNodeWithContentDescription("Send").performClick()

        awaitScreen { shown("Stand-in reply from sonnet to \"Files attached: notes.txt\"") }
        awaitScreen { !viewModel.uiState.value.isStreaming && app.activeStreamManager.stateUpdates.value == StreamState.Idle }
        assertEquals(listOf("notes.txt"), viewModel.uiState.value.messages.first().attachedFiles.map { it.name })
        // The file shows on its message (the input bar's chips have gone).
        compose.onNodeWithText("notes.txt").assertExists()
        // Exactly one upload, of type text/plain, reached the backend.
        assertEquals(listOf("text/plain"), synchronized(app.backend.state) { app.backend.state.uploads.values.map { it.first } })
    }

    @Test
    fun aNewChatDropsTheFilesPickedInTheChatLeft() {
        showScreen()
        pick("Documents", "notes.txt" to "River notes".toByteArray())
        awaitScreen { shown("notes.txt") }
        compose.onNodeWithContentDescription("New chat").performClick()
        // New chat removes the file's chip and clears the attachments in state.
        awaitScreen { !shown("notes.txt") }
        assertTrue(viewModel.uiState.value.attachedFiles.isEmpty())
    }

    // A reply turns the attach and New chat buttons off, and they are drawn so; as before, they
    // looked the same and seemed to ignore the tap.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theButtonsAReplyTurnsOffLookOff() {
        showScreen()
        // Captures each button as drawn while idle, for comparison with the same buttons while a
        // reply streams.
        val on = listOf(drawnPixels("Attach a file"), drawnPixels("New chat"))
        // The stand-in holds the reply while this thread holds its state.
        val locked = CountDownLatch(1)
        val held = CountDownLatch(1)
        // This thread takes the lock on the backend state and holds it until held is released.
        // locked tells the test that the lock is taken.
        Thread { synchronized(app.backend.state) { locked.countDown(); held.await() } }.start()
        locked.await()
        typeAndSend("hello")
        // With the lock held the reply cannot finish, so isStreaming stays true while the buttons
        // are captured.
        awaitScreen { viewModel.uiState.value.isStreaming }
        val off = listOf(drawnPixels("Attach a file"), drawnPixels("New chat"))
        // Releasing the lock lets the reply finish. The wait lets the stream end before the test
        // is torn down.
        held.countDown()
        awaitScreen { !viewModel.uiState.value.isStreaming && app.activeStreamManager.stateUpdates.value == StreamState.Idle }
        // Each button must be drawn differently while turned off.
        assertNotEquals(on[0], off[0])
        assertNotEquals(on[1], off[1])
    }

    // Over the chat: its first message until the server's title for it arrives, then that title;
    // an earlier chat opened from the sidebar shows its name. A screen tall enough for both rows.
    @Test
    @Config(qualifiers = "h640dp")
    fun aChatIsTitledAfterItsFirstMessageAndAnEarlierOneShowsItsName() {
        val uid = runBlocking { app.signIn() }
        // An earlier chat with one exchange, opened later from the sidebar.
        app.addConversation(uid, "Rivers of Europe", listOf(ChatMessageDto("user", "Which rivers cross Europe?"), ChatMessageDto("assistant", "The Danube")))
        showScreen()
        // Sent in lower case. The title expected over the chat begins with a capital.
        typeAndSend("tell me about the lakes of finland")
        // The stand-in's title: the message's first five words.
        awaitScreen { compose.onAllNodes(hasText("Tell me about the lakes")).fetchSemanticsNodes().isNotEmpty() }
        awaitScreen { !viewModel.uiState.value.isStreaming && app.activeStreamManager.stateUpdates.value == StreamState.Idle }

        clickLabelled("Menu")
        awaitScreen { shown("Rivers of Europe") }
        compose.onNodeWithText("Rivers of Europe").performClick()
        // The earlier chat has loaded once the sidebar is closed and its reply shows. Its name
        // must then be shown over it.
        awaitScreen { !viewModel.uiState.value.isSidebarOpen && shown("The Danube") }
        assertTrue(shown("Rivers of Europe"))
    }

    // The headings of the sidebar's history: the day of each chat's last message.
    @Test
    @Config(qualifiers = "h900dp")
    fun theSidebarGroupsTheChatsByTheDayOfTheirLastMessage() {
        val uid = runBlocking { app.signIn() }
        // Not in the last minute of a day, which the sidebar could draw after midnight.
        val untilMidnight = java.time.Duration.between(java.time.LocalTime.now(), java.time.LocalTime.MAX)
        if (untilMidnight < java.time.Duration.ofMinutes(1)) Thread.sleep(untilMidnight.toMillis() + 1_000)
        val now = java.time.ZonedDateTime.now()
        for ((name, time) in listOf("Chat of today" to now, "Chat of yesterday" to now.minusDays(1), "Chat of three days ago" to now.minusDays(3),
                "Chat of long ago" to java.time.ZonedDateTime.parse("2023-03-15T12:00:00Z"))) {
            val id = app.addConversation(uid, name)
            // Each chat's updatedAt is set under the lock to an ISO-8601 instant: now, one day
            // back, three days back, and a fixed day in March 2023.
            synchronized(app.backend.state) { app.backend.state.conversations.getValue(id).updatedAt = time.toInstant().toString() }
        }
        showScreen()
        clickLabelled("Menu")
        awaitScreen { shown("Chat of long ago") }
        for (heading in listOf("Today", "Yesterday", "This week", "March 2023")) {
            // Each heading must appear exactly once. The chat of three days ago is expected under
            // This week.
            assertEquals(heading, 1, compose.onAllNodes(hasText(heading)).fetchSemanticsNodes().size)
        }
    }

    @Test
    fun inACompanyWorkspaceTheSidebarShowsNoPersonalCredits() {
        showScreen()
        compose.offMainThread {
            val company = (app.workspaceRepository.getCompanies() as Success).data.single()
            app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company))
        }
        // The workspace id changing from personal shows the switch has reached the view model.
        awaitScreen { viewModel.workspaceState.value.id != "personal" }
        clickLabelled("Menu")
        // Waits until a balance has loaded, so the absence of credits is not just a sign that
        // nothing has loaded yet.
        awaitScreen { shown("test") && viewModel.uiState.value.userBalance != null }
        assertFalse(shown("credits"))
    }

    // The reply being streamed shows its step under its text so far, and no copy button until it ends.
    @Test
    fun theReplyBeingStreamedShowsItsStepAndCannotBeCopiedYet() {
        showScreen()
        val session = viewModel.uiState.value.currentSession!!
        // Sets a partial reply with a search status directly. The status shows under the text as
        // Searching: followed by the query.
        viewModel._uiState.update { it.copy(isStreaming = true) }
        app.activeStreamManager._state.value = ChatStreaming(session.id, "Rivers are", status = SearchingEvent("rivers of europe"))
        awaitScreen { shown("Rivers are") }
        compose.onNodeWithText("Searching: rivers of europe").assertExists()
        // No copy button exists while the reply is still streaming.
        compose.onNode(hasContentDescription("Copy")).assertDoesNotExist()
        // Resets the stream manager before the test ends.
        app.activeStreamManager.reset()
    }

    @Test
    fun theCameraAsksForItsPermissionOpensOnceAllowedAndACancelledPhotoAttachesNothing() {
        // Robolectric's package manager is told that the device has a camera.
        shadowOf(app.context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        showScreen()
        compose.onNodeWithContentDescription("Attach a file").performClick()
        compose.onNodeWithText("Camera").performClick()
        // The user allows the camera when asked.
        val activity = shadowOf(compose.activity)
        val asked = activity.lastRequestedPermission
        // The last permission request must ask for CAMERA alone.
        org.junit.Assert.assertArrayEquals(arrayOf(android.Manifest.permission.CAMERA), asked.requestedPermissions)
        shadowOf(compose.activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        // Grants the permission, then delivers the result to the activity for the same request
        // code.
        compose.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        compose.waitForIdle()
        // Once allowed, the next activity started for a result must be the image capture intent.
        val capture = activity.nextStartedActivityForResult.intent
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.action)

        // The camera closed without a photo: nothing is attached, and nothing is reported.
        activity.receiveResult(capture, android.app.Activity.RESULT_CANCELED, android.content.Intent())
        val settled = System.currentTimeMillis() + 1_000
        // After a second of settling, nothing must be attached and no read error shown.
        awaitScreen { System.currentTimeMillis() > settled }
        assertTrue(viewModel.uiState.value.attachedFiles.isEmpty())
        assertFalse(shown("could not be read"))
    }

    /** Picks with the document picker the system's document [number] (of [NumberedDocuments]), which reads as [content]. */
    private fun pickNumberedDocument(number: Int, content: java.io.InputStream) {
        compose.onNodeWithContentDescription("Attach a file").performClick()
        compose.onNodeWithText("Documents").performClick()
        compose.waitForIdle()
        // Registers the provider under the uri's authority, so the name query for the document
        // reaches NumberedDocuments.
        org.robolectric.Robolectric.setupContentProvider(NumberedDocuments::class.java, "app.chat.documents")
        val document = Uri.parse("content://app.chat.documents/document/$number")
        // The resolver returns the given stream for this uri when the picked file is read.
        shadowOf(app.context.contentResolver).registerInputStream(document, content)
        val activity = shadowOf(compose.activity)
        // Answers the picker's pending request with RESULT_OK and the document's uri as its data.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(document))
    }

    @Test
    fun aPickedDocumentTakesTheNameItsProviderGivesIt() {
        showScreen()
        // The system's documents are numbered in their uri; the provider names them.
        pickNumberedDocument(42, "River notes".toByteArray().inputStream())
        awaitScreen { viewModel.uiState.value.attachedFiles.size == 1 }
        // The name comes from the provider's display name, report.txt, not from the number 42 in
        // the uri.
        assertEquals("report.txt", viewModel.uiState.value.attachedFiles.single().name)
    }

    @Test
    fun aFileThatCannotBeReadIsReportedAndNotAttached() {
        showScreen()
        // A file of a cloud drive, say, whose download breaks off.
        pickNumberedDocument(7, object : java.io.InputStream() {
            // Every read throws an IOException, so the file cannot be read at all.
            override fun read(): Int = throw java.io.IOException("connection lost")
        })
        awaitScreen { shown("The file could not be read") }
        assertTrue(viewModel.uiState.value.attachedFiles.isEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChatNameTooLongForItsRowEndsInAnEllipsis() {
        val uid = runBlocking { app.signIn() }
        val name = "A chat whose name is far too long to fit in one row of the sidebar"
        app.addConversation(uid, name)
        showScreen()
        clickLabelled("Menu")
        awaitScreen { shown(name) }
        // Native graphics give a real text layout. isLineEllipsized(0) is true when the first line
        // was cut short with an ellipsis.
        assertTrue(compose.onNodeWithText(name).textLayout().isLineEllipsized(0))
    }

    // With an edge-to-edge window the chat and the sidebar keep their controls clear of the system bars and the keyboard.
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    fun theSystemBarsAndTheKeyboardLeaveTheChatsAndTheSidebarsControlsInReach() {
        showScreen()
        systemBarsAndKeyboard()
        // Checks the Menu and Send controls once the system bars and keyboard are in place.
        assertClearOfTheBars(labelled("Menu"), compose.onNodeWithContentDescription("Send"))

        clickLabelled("Menu")
        // The sidebar's credits text shows that it is open before its controls are checked.
        awaitScreen { shown("credits") }
        assertClearOfTheBars(
            compose.onNode(hasText("Chat") and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected)),
            compose.onNode(hasText("credits", substring = true)), aboveTheKeyboard = false,
        )
    }
}

/** Documents as a system provider keeps them: numbered in their uri, named by the provider. */
class NumberedDocuments : android.content.ContentProvider() {
    override fun onCreate() = true
    /**
     * Every uri is reported as text/plain.
     */
    override fun getType(uri: Uri) = "text/plain"
    /**
     * Every query returns one row with DISPLAY_NAME set to report.txt, whatever the uri,
     * projection or selection.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("report.txt")) }
    /**
     * Writes are not supported: insert returns null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: android.content.ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
}
