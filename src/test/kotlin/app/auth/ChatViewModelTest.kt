package app.auth

import android.app.Application
import android.os.Looper
import app.model.Workspace
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import result.Success
import androidx.room.CoroutinesRoom
import app.chat.actions.sendOrStop
import app.chat.stream2.ActiveStreamManager
import app.chat.stream2.ChatStreaming
import app.model.AttachedFile
import app.model.ChatOptions
import app.model.ChatSettingKind
import app.model.MessageRole
import app.pendinggeneration.UserPreferences
import app.quanevel.testing.StandInApp
import dao.MessageQueryTask
import domain.AuthRepositoryContract
import app.quanevel.repository.ChatRepositoryImpl
import app.quanevel.quanevel.data.remote.api.ChatApi
import kotlinx.coroutines.awaitCancellation
import entity.FileContextEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.quanevel.quanevel.data.remote.dto.response.ChatMessageDto
import kotlinx.coroutines.flow.update
import app.chat.stream.ChatApiClient
import java.util.Collections
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okio.Buffer
import app.quanevel.quanevel.R
import okhttp3.ResponseBody.Companion.toResponseBody
import app.chat.stream.Content
import kotlinx.coroutines.flow.flow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatViewModelTest {
    private val app = StandInApp()

    @After
    fun stop() = app.stop()

    /** As ComponentProvider.createViewModel(1) builds it. */
    private fun viewModel() = app.kept(
        ChatViewModel(
            app.context, app.chatRepository, app.authRepository, app.workspaceRepository, app.userPreferences,
            ActiveStreamManager(app.context, app.chatRepository, app.generationRepository),
        ),
    )

    /** Runs the main looper until [done] holds, for up to ten seconds. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(1)
        }
    }

    @Test
    fun loadsTheServerConversationsPageByPage() {
        val uid = runBlocking { app.signIn() }
        repeat(51) { app.addConversation(uid, "Chat $it") }
        val vm = viewModel()

        awaitUntil { vm.uiState.value.remoteConversations.size == 50 && !vm.uiState.value.isLoadingRemote }
        assertTrue(vm.uiState.value.canLoadMoreRemote)
        // A chat made elsewhere in between stands first on the server, so the next page starts with
        // the last chat held: the sidebar keys its rows by id, and one listed twice would crash it.
        app.addConversation(uid, "Made on the web")
        // As the sidebar's "more" row does.
        vm.loadMoreRemoteConversations()
        awaitUntil { !vm.uiState.value.isLoadingRemote }
        assertEquals(51, vm.uiState.value.remoteConversations.size)
        assertFalse(vm.uiState.value.canLoadMoreRemote)
        assertEquals(51, vm.uiState.value.remoteConversations.map { it.id }.toSet().size)
    }

    /** A history page's (or a chat's) reply that the server gave ([answered]) but that reaches the app only once [released] opens. */
    private inner class LateHistory(private val late: (HttpUrl) -> Boolean) {
        val answered = CountDownLatch(1)
        val released = CountDownLatch(1)
        private val ended = CountDownLatch(1)

        init {
            val client = (app.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
                val url = chain.request().url
                if ("/chat-conversations" !in url.encodedPath || !late(url)) return@addInterceptor chain.proceed(chain.request())
                try {
                    chain.proceed(chain.request()).also { answered.countDown(); released.await() }
                } finally {
                    ended.countDown()
                }
            }.build()
            app.chatRepository = app.chatRepository(client)
        }

        fun land() {
            released.countDown()
            ended.await(10, TimeUnit.SECONDS)
            // The reply reaches the main thread after the call ends.
            val end = System.currentTimeMillis() + 1000
            awaitUntil { System.currentTimeMillis() > end }
        }
    }

    // A personal chat tapped just before the switch to the company lands arrives after it.
    @Test
    fun aChatOfTheWorkspaceLeftThatArrivesAfterTheSwitchIsNotOpened() {
        val uid = runBlocking { app.signIn() }
        val personal = app.addConversation(uid, "Personal chat", listOf(ChatMessageDto("user", "hi"), ChatMessageDto("assistant", "hello")))
        val late = LateHistory { it.encodedPath.endsWith("/$personal") }
        val vm = viewModel()
        awaitUntil { vm.uiState.value.remoteConversations.size == 1 && !vm.uiState.value.isLoadingRemote }
        vm.selectRemoteConversation(personal)
        late.answered.await(10, TimeUnit.SECONDS)
        val company = runBlocking { (app.workspaceRepository.getCompanies() as Success).data.single() }
        val switch = thread { runBlocking { app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company)) } }
        awaitUntil { !switch.isAlive && vm.workspaceState.value.id != "personal" && !vm.uiState.value.isLoadingRemote }

        late.land()
        awaitUntil { !vm.uiState.value.isLoadingConversation }
        assertNull(vm.uiState.value.currentSession)
    }

    // The personal workspace's first page lands only after the switch to the company's has loaded.
    @Test
    fun aWorkspaceSwitchKeepsItsHistoryWhenTheOldWorkspacesLoadEndsLater() {
        val uid = runBlocking { app.signIn() }
        app.addConversation(uid, "Personal chat")
        val late = LateHistory { it.queryParameter("workspace") == "personal" }
        val vm = viewModel()
        awaitUntil { vm.uiState.value.isLoadingRemote }
        val company = runBlocking { (app.workspaceRepository.getCompanies() as Success).data.single() }
        val switch = thread { runBlocking { app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company)) } }
        awaitUntil { !switch.isAlive && vm.workspaceState.value.id != "personal" && !vm.uiState.value.isLoadingRemote }

        late.land()
        assertEquals(emptyList<Int>(), vm.uiState.value.remoteConversations.map { it.id })
    }

    // The company's first page is still on its way; a personal chat opened from the list meanwhile would be
    // sent, and paid for, in the company.
    @Test
    fun aWorkspaceSwitchListsNoneOfTheOldWorkspacesChatsWhileItsOwnLoad() {
        val uid = runBlocking { app.signIn() }
        app.addConversation(uid, "Personal chat")
        val late = LateHistory { it.queryParameter("workspace") != "personal" }
        val vm = viewModel()
        awaitUntil { vm.uiState.value.remoteConversations.size == 1 && !vm.uiState.value.isLoadingRemote }
        val company = runBlocking { (app.workspaceRepository.getCompanies() as Success).data.single() }
        val switch = thread { runBlocking { app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company)) } }
        late.answered.await(10, TimeUnit.SECONDS)
        awaitUntil { !switch.isAlive && vm.workspaceState.value.id != "personal" }

        assertEquals(emptyList<Int>(), vm.uiState.value.remoteConversations.map { it.id })
        late.land()
    }

    // The reload of opening the sidebar was answered before the delete and lands after it; the
    // "more" row showed during that reload.
    @Test
    fun aChatDeletedWhileTheSidebarReloadsStaysDeletedAndTheNextPageAskedForLoads() {
        val uid = runBlocking { app.signIn() }
        repeat(101) { app.addConversation(uid, "Chat $it") }
        var reloading = false
        val late = LateHistory { reloading }
        val vm = viewModel()
        awaitUntil { vm.uiState.value.remoteConversations.size == 50 && !vm.uiState.value.isLoadingRemote }
        val doomed = vm.uiState.value.remoteConversations[10].id
        reloading = true
        vm.setSidebarOpen(true)
        late.answered.await(10, TimeUnit.SECONDS)
        reloading = false
        vm.loadMoreRemoteConversations()
        vm.deleteRemoteConversation(doomed)
        awaitUntil { vm.uiState.value.remoteConversations.none { it.id == doomed } }

        late.land()
        awaitUntil { !vm.uiState.value.isLoadingRemote }
        val ids = vm.uiState.value.remoteConversations.map { it.id }
        assertEquals(100, ids.toSet().size)
        assertFalse(doomed in ids)
    }

    @Test
    fun togglesItsOptionsStoresThemAndReadsThemBackOnTheNextStart() {
        runBlocking { app.signIn() }
        val vm = viewModel()
        val prefs = app.userPreferences

        vm.toggleFlag()
        vm.toggleExpanded()
        vm.selectOption(ChatSettingKind.ROLE, "friendly")
        vm.selectOption(ChatSettingKind.STYLE, "concise")
        vm.selectModel(ChatOptions.SONNET)

        val state = vm.uiState.value
        assertTrue(state.webSearchEnabled && state.chatBriefMode)
        assertEquals("friendly" to "concise", state.chatRoleSlug to state.chatStyleSlug)
        awaitUntil {
            runBlocking {
                prefs.fastModel.first() && prefs.selectedRoleSlug.first() == "friendly" &&
                    prefs.selectedStyleSlug.first() == "concise" && prefs.selectedModel.first() == "anthropic:sonnet"
            }
        }
        awaitUntil { runBlocking { app.dataStore.data.first()[UserPreferences.webSearchEnabledKey] } == true }

        // The next start's view model brings the stored options back and leaves them stored.
        val next = viewModel()
        awaitUntil {
            val restored = next.uiState.value
            restored.chatBriefMode && restored.roles.isNotEmpty() && restored.chatRoleSlug == "friendly" && restored.chatStyleSlug == "concise"
        }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(next.uiState.value.chatBriefMode)
        assertEquals(listOf(true, "friendly", "concise"), runBlocking { listOf(prefs.fastModel.first(), prefs.selectedRoleSlug.first(), prefs.selectedStyleSlug.first()) })
        assertEquals(true, runBlocking { prefs.webSearchEnabled.first() })
    }

    @Test
    fun fileContextsOlderThanADayAreDroppedAtStart() {
        runBlocking { app.signIn() }
        val session = runBlocking { app.chatRepository.createSession() }
        val dao = app.database.fileContextDao()
        val dayAndMinuteAgo = System.currentTimeMillis() - 24 * 60 * 60 * 1000L - 60_000
        runBlocking {
            app.chatRepository.saveAttachment(session.id, "file-new", null, "anthropic", "new.txt", false)
            CoroutinesRoom.execute(dao.db, true, MessageQueryTask(2, dao, FileContextEntity("old", session.id, "file-old", null, "FILE", "anthropic", "old.txt", dayAndMinuteAgo)))
            // One of this morning's is kept: a day has not passed.
            CoroutinesRoom.execute(dao.db, true, MessageQueryTask(2, dao, FileContextEntity("morning", session.id, "file-morning", null, "FILE", "anthropic", "morning.txt", System.currentTimeMillis() - 23 * 60 * 60 * 1000L)))
        }

        viewModel()
        awaitUntil { runBlocking { app.chatRepository.getAttachments(session.id) }.first.size == 2 }
        assertEquals(setOf("new.txt", "morning.txt"), runBlocking { app.chatRepository.getAttachments(session.id) }.first.map { it.name }.toSet())
    }

    /** A signed-in view model with a new chat open, as the chat page starts one. */
    private fun newChatViewModel(): ChatViewModel {
        runBlocking { app.signIn() }
        val vm = viewModel()
        vm.newChat()
        awaitUntil { vm.uiState.value.currentSession != null }
        return vm
    }

    /** A signed-in view model that has just sent a message in a new session. */
    private fun sendingViewModel(): ChatViewModel {
        runBlocking { app.signIn() }
        val vm = viewModel()
        val session = runBlocking { app.chatRepository.createSession() }
        runBlocking { vm.sendMessage("Tell me about rivers", session) }
        return vm
    }

    @Test
    fun aMessageSentOnceTheSessionHasEndedFailsAsNotAuthenticated() {
        val vm = newChatViewModel()
        // Firebase dropped the user (a refresh that failed): there is no token to send with.
        app.firebaseAuth.signOut()
        runBlocking { vm.sendMessage("hello", vm.uiState.value.currentSession!!) }
        awaitUntil { !vm.uiState.value.isStreaming }
        assertEquals("Not authenticated", vm.uiState.value.error)
    }

    @Test
    fun aReplyStoppedWhileItsTokenRefreshesShowsNoError() {
        runBlocking { app.signIn() }
        // The token's refresh is on its way; the stop cancels it, and getIdToken, which catches
        // every failure, gives null.
        val asked = CountDownLatch(1)
        val refreshing = object : AuthRepositoryContract by app.authRepository {
            override suspend fun getIdToken(): String? = try { asked.countDown(); awaitCancellation() } catch (e: Exception) { null }
        }
        val repository = ChatRepositoryImpl(
            app.database.sessionDao(), app.database.messageDao(), app.database.fileContextDao(),
            app.retrofit.create(ChatApi::class.java), app.chatApiClient, refreshing,
        )
        val vm = app.kept(ChatViewModel(app.context, repository, refreshing, app.workspaceRepository, app.userPreferences,
            ActiveStreamManager(app.context, repository, app.generationRepository)))
        runBlocking { vm.sendMessage("hello", repository.createSession()) }
        awaitUntil { asked.count == 0L && vm.uiState.value.isStreaming }
        sendOrStop(vm.uiState.value, vm)
        val end = System.currentTimeMillis() + 1_000
        awaitUntil { System.currentTimeMillis() > end }
        assertNull(vm.uiState.value.error)
    }

    @Test
    fun anEarlierConversationOpenedWhileAReplyStreamsTakesNoneOfIt() {
        val uid = runBlocking { app.signIn() }
        val id = app.addConversation(uid, "Old chat", listOf(ChatMessageDto("user", "hi"), ChatMessageDto("assistant", "hello")))
        val vm = viewModel()
        val streaming = runBlocking { app.chatRepository.createSession() }
        vm._uiState.update { it.copy(currentSession = streaming, isStreaming = true) }
        vm.activeStreamManager._state.value = ChatStreaming(sessionId = streaming.id, accumulatedContent = "part of a reply")
        vm.selectRemoteConversation(id)
        awaitUntil { vm.uiState.value.currentSession?.id == "remote_$id" }

        assertFalse(vm.uiState.value.isStreaming)
        // The input bar's button is Send again, not the Stop that would keep the reply here.
        sendOrStop(vm.uiState.value, vm)
        assertEquals(listOf("hi", "hello"), vm.uiState.value.messages.map { it.content })
    }

    @Test
    fun aFileSentInAChatReopenedFromTheHistoryStaysOnItsMessage() {
        val vm = newChatViewModel()
        fun send(text: String, count: Int) {
            runBlocking { vm.sendMessage(text, vm.uiState.value.currentSession!!) }
            awaitUntil { vm.uiState.value.messages.size == count && !vm.uiState.value.isStreaming }
        }
        send("first question", 2)
        val id = vm.uiState.value.currentSession!!.serverConversationId!!
        awaitUntil { runBlocking { app.chatRepository.getLocalConversationByServerId(id) } != null }
        fun open() {
            vm.selectRemoteConversation(id)
            awaitUntil { !vm.uiState.value.isLoadingConversation && vm.uiState.value.currentSession?.id == "remote_$id" }
        }
        open()
        send("second question", 4)
        // Each wait is longer than the history's times reach back (a second a message before the fetch).
        Thread.sleep(5_000)
        open()
        vm.addAttachment(AttachedFile(name = "notes.txt", mimeType = "text/plain", data = "aGVsbG8="))
        send("third question", 6)
        Thread.sleep(5_000)
        open()

        val asked = vm.uiState.value.messages.filter { it.role == MessageRole.USER }.map { it.content to it.attachedFiles.map { file -> file.name } }
        assertEquals(listOf("first question" to emptyList(), "second question" to emptyList(), "third question" to listOf("notes.txt")), asked)
    }

    @Test
    fun stoppingAReplyBeforeItsTextShowsNoError() {
        val vm = sendingViewModel()

        // Stopped as the input bar's stop button does, once the server has the request and
        // before the reply's text, which the stand-in sends after its status.
        awaitUntil { synchronized(app.backend.state) { app.backend.state.conversations.isNotEmpty() } }
        sendOrStop(vm.uiState.value, vm)
        val end = System.currentTimeMillis() + 1_000
        awaitUntil { System.currentTimeMillis() > end }
        assertNull(vm.uiState.value.error)
        assertFalse(vm.uiState.value.isStreaming)
        assertEquals(listOf(MessageRole.USER), vm.uiState.value.messages.map { it.role })
    }

    @Test
    fun onlyAStopTappedWhileTheMessageIsSavedLeavesItUnanswered() {
        val vm = newChatViewModel()
        vm.updateInputText("Tell me about rivers")
        // The second tap lands during the message's save, on the Stop that the first tap showed.
        sendOrStop(vm.uiState.value, vm)
        sendOrStop(vm.uiState.value, vm)
        val end = System.currentTimeMillis() + 2_000
        awaitUntil { System.currentTimeMillis() > end }
        assertFalse(vm.uiState.value.isStreaming)
        assertEquals(listOf(MessageRole.USER), vm.uiState.value.messages.map { it.role })
        assertTrue(synchronized(app.backend.state) { app.backend.state.conversations.isEmpty() })

        // The reply of a chat left behind ends as the next message is sent: the manager's Idle
        // reaches the screen during the save, and the message still goes.
        vm.activeStreamManager._state.value = ChatStreaming(sessionId = "left", accumulatedContent = "done", isComplete = true)
        shadowOf(Looper.getMainLooper()).idle()
        thread { vm.activeStreamManager.reset() }.join()
        vm.updateInputText("Tell me about lakes")
        sendOrStop(vm.uiState.value, vm)
        awaitUntil { synchronized(app.backend.state) { app.backend.state.conversations.size } == 1 }
    }

    @Test
    fun sendsAMessageAndTheReplyLandsInTheChat() {
        val vm = sendingViewModel()
        assertTrue(vm.uiState.value.isStreaming)
        awaitUntil { vm.uiState.value.messages.size == 2 && vm.uiState.value.currentSession?.isTitleGenerated == true }

        val state = vm.uiState.value
        assertEquals(listOf(MessageRole.USER, MessageRole.ASSISTANT), state.messages.map { it.role })
        assertTrue(state.messages[1].content.isNotEmpty())
        assertFalse(state.isStreaming)
        assertEquals("", state.streamingContent)
        val conversationId = state.currentSession!!.serverConversationId
        assertNotNull(conversationId)
        val saved = runBlocking { app.chatRepository.getLocalConversationByServerId(conversationId!!) }!!
        assertEquals(state.messages.map { it.content }, saved.messages.map { it.content })

        // The sidebar's profile card shows the credits left after the paid reply.
        vm.setSidebarOpen(true)
        awaitUntil { vm.uiState.value.userBalance?.balance == 99.0 }
    }

    @Test
    fun stoppingAReplyKeepsTheTextStreamedSoFar() {
        runBlocking { app.signIn() }
        // The reply's first part arrives and the rest waits for the Stop: the stand-in would end
        // the whole reply within some 50 ms, before a slow test thread has seen its text.
        val repository = app.replying(flow { emit(Content("Rivers are long")); awaitCancellation() })
        val vm = app.kept(ChatViewModel(app.context, repository, app.authRepository, app.workspaceRepository, app.userPreferences,
            ActiveStreamManager(app.context, repository, app.generationRepository)))
        runBlocking { vm.sendMessage("Tell me about rivers", repository.createSession()) }
        awaitUntil { vm.uiState.value.streamingContent.isNotEmpty() }
        val streamed = vm.uiState.value.streamingContent
        // The input bar's button, a Stop while the reply streams.
        sendOrStop(vm.uiState.value, vm)
        assertFalse(vm.uiState.value.isStreaming)
        assertEquals(listOf(MessageRole.USER, MessageRole.ASSISTANT), vm.uiState.value.messages.map { it.role })
        assertEquals(streamed, vm.uiState.value.messages.last().content)
    }

    // A message the balance could not pay is edited to be sent again: its files come back with its text.
    @Test
    fun editingAnUnansweredMessageBringsBackItsFiles() {
        val uid = runBlocking { app.signIn() }
        app.backend.state.setBalance(uid, 0.0)
        val vm = viewModel()
        vm.newChat()
        awaitUntil { vm.uiState.value.currentSession != null }
        vm.addAttachment(AttachedFile(name = "notes.txt", mimeType = "text/plain", data = "aGVsbG8="))
        runBlocking { vm.sendMessage("Look at this", vm.uiState.value.currentSession!!) }
        awaitUntil { vm.uiState.value.error != null && !vm.uiState.value.isStreaming }

        vm.editMessage(vm.uiState.value.messages.single())
        awaitUntil { vm.uiState.value.inputText == "Look at this" }
        assertEquals(listOf("notes.txt"), vm.uiState.value.attachedFiles.map { it.name })
    }

    @Test
    fun deletingTheOpenConversationClosesIt() {
        val uid = runBlocking { app.signIn() }
        val id = app.addConversation(uid, "Old chat", listOf(ChatMessageDto("user", "hi"), ChatMessageDto("assistant", "hello")))
        val vm = viewModel()
        awaitUntil { vm.uiState.value.remoteConversations.size == 1 && !vm.uiState.value.isLoadingRemote }
        vm.selectRemoteConversation(id)
        awaitUntil { vm.uiState.value.currentSession?.serverConversationId == id && !vm.uiState.value.isLoadingConversation }

        vm.deleteRemoteConversation(id)
        awaitUntil { vm.uiState.value.remoteConversations.isEmpty() }
        // The chat page then starts a new chat (ChatScreen); a message sent here would go to the deleted one.
        assertNull(vm.uiState.value.currentSession)
    }

    @Test
    fun deletingTheSelectedRoleGoesBackToNoRole() {
        runBlocking { app.signIn() }
        val vm = viewModel()
        awaitUntil { vm.uiState.value.roles.isNotEmpty() }
        assertNull(runBlocking { vm.requestAction(ChatSettingKind.ROLE, null, "Pirate", "Talk like a pirate.") })
        val role = vm.uiState.value.roles.single { it.localizedName == "Pirate" }
        vm.selectOption(ChatSettingKind.ROLE, role.slug)

        assertNull(runBlocking { vm.updateSelection(ChatSettingKind.ROLE, role) })
        assertEquals("default", vm.uiState.value.chatRoleSlug)
    }

    // The next question in the chat refers the model to the file and the image that the first one uploaded.
    @Test
    fun aFollowUpQuestionRefersToTheFileAndImageUploadedEarlierInTheChat() {
        runBlocking { app.signIn() }
        val bodies = Collections.synchronizedList(mutableListOf<String>())
        val client = (app.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            if (request.url.encodedPath.endsWith("/chat/stream")) bodies += Buffer().also { request.body!!.writeTo(it) }.readUtf8()
            chain.proceed(request)
        }.build()
        val repository = ChatRepositoryImpl(
            app.database.sessionDao(), app.database.messageDao(), app.database.fileContextDao(),
            app.retrofit.create(ChatApi::class.java), ChatApiClient(client, app.json), app.authRepository,
        )
        val vm = app.kept(ChatViewModel(app.context, repository, app.authRepository, app.workspaceRepository, app.userPreferences,
            ActiveStreamManager(app.context, repository, app.generationRepository)))
        vm.newChat()
        awaitUntil { vm.uiState.value.currentSession != null }
        fun send(text: String, count: Int) {
            runBlocking { vm.sendMessage(text, vm.uiState.value.currentSession!!) }
            awaitUntil { vm.uiState.value.messages.size == count && !vm.uiState.value.isStreaming }
        }
        vm.addAttachment(AttachedFile(name = "notes.txt", mimeType = "text/plain", data = "aGVsbG8="))
        vm.addAttachment(AttachedFile(name = "photo.png", mimeType = "image/png", data = "iVBORw0KGgo="))
        send("Look at these", 2)
        send("And what else?", 4)

        val next = app.json.parseToJsonElement(bodies[1]).jsonObject
        // The file's id and the image's URL that the first reply's upload events gave.
        val uploads: List<Int> = synchronized(app.backend.state) { app.backend.state.uploads.keys.toList() }
        assertEquals(listOf("notes.txt"), next["existing_file_ids"]?.jsonArray?.map { it.jsonObject.getValue("name").jsonPrimitive.content })
        assertEquals(listOf("file-${uploads[0]}"), next["existing_file_ids"]?.jsonArray?.map { it.jsonObject.getValue("file_id").jsonPrimitive.content })
        assertEquals(listOf("${app.backend.url}/stand-in/uploads/${uploads[1]}"), next["existing_images"]?.jsonArray?.map { it.jsonObject.getValue("url").jsonPrimitive.content })
    }

    @Test
    fun theGreetingFollowsTheHourOfTheDay() {
        val vm = viewModel()
        val zone = java.util.TimeZone.getDefault()
        try {
            val greetings = listOf(
                2 to R.string.greeting_late_night, 6 to R.string.greeting_early_morning,
                9 to R.string.greeting_morning, 14 to R.string.greeting_afternoon,
                19 to R.string.greeting_evening, 23 to R.string.greeting_late_evening,
            )
            for ((hour, greeting) in greetings) {
                // A time zone in which it is now [hour] o'clock; again if the hour turned meanwhile.
                do {
                    val utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour
                    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+%02d:00".format(Math.floorMod(hour - utcHour, 24))))
                    vm.updateGreeting()
                } while (java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour != utcHour)
                assertEquals("$hour o'clock", greeting, vm.uiState.value.greetingResId)
            }
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    // A chat the server would not delete stays listed, and the refusal is shown.
    @Test
    fun aDeleteTheServerRefusesIsReportedAndTheChatStaysListed() {
        val uid = runBlocking { app.signIn() }
        val id = app.addConversation(uid, "Old chat")
        val client = (app.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            if (request.method != "DELETE") return@addInterceptor chain.proceed(request)
            okhttp3.Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1).code(503).message("Unavailable")
                .body("{}".toResponseBody()).build()
        }.build()
        app.chatRepository = app.chatRepository(client)
        val vm = viewModel()
        awaitUntil { vm.uiState.value.remoteConversations.size == 1 && !vm.uiState.value.isLoadingRemote }

        vm.deleteRemoteConversation(id)
        awaitUntil { vm.uiState.value.error != null }
        assertEquals("Failed to delete conversation: 503", vm.uiState.value.error)
        assertEquals(listOf(id), vm.uiState.value.remoteConversations.map { it.id })
    }

    // The draft of the chat left, its text and its files, stays behind when an earlier chat opens.
    @Test
    fun anEarlierConversationOpensWithoutTheDraftOfTheChatLeft() {
        val uid = runBlocking { app.signIn() }
        val id = app.addConversation(uid, "Old chat", listOf(ChatMessageDto("user", "hi"), ChatMessageDto("assistant", "hello")))
        val vm = viewModel()
        vm.updateInputText("a question for the chat left")
        vm.addAttachment(AttachedFile(name = "notes.txt", mimeType = "text/plain", data = "aGVsbG8="))
        vm.selectRemoteConversation(id)
        awaitUntil { vm.uiState.value.currentSession?.serverConversationId == id && !vm.uiState.value.isLoadingConversation }
        assertEquals("", vm.uiState.value.inputText)
        assertEquals(emptyList<AttachedFile>(), vm.uiState.value.attachedFiles)
    }
}
