/*
 * Drives MegaScenarioViewModel against the app's repositories and a local backend whose state the
 * tests read and change directly. Each test signs in and builds the view model through
 * loadedViewModel, which waits for the "rewrite-text" scenario to load and for the pending-run
 * check to finish. The test then edits the form, submits and waits on uiState until processing
 * ends. The megaRuns wrapper puts a gate or a failure around the repository's mega run, so a test
 * can hold a run open, stop it, or make it fail once. Results, charges and request payloads are
 * checked on the backend state.
 */
package app.auth

import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonArray
import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import app.chat.stream2.ScenarioProcessing
import app.model.AttachedFile
import app.model.MegaScenario
import kotlinx.coroutines.CompletableDeferred
import org.robolectric.Shadows.shadowOf
import app.model.ChatOptions
import app.model.EmptyCustomInput
import app.model.Keyed
import app.model.MegaScenarioForm
import app.model.MissingPrompt
import app.model.MissingSelection
import app.model.TooLong
import app.model.GenerationDelivery
import app.chat.stream2.StreamState
import app.model.Workspace
import app.quanevel.testing.StandInApp
import domain.GenerationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MegaScenarioViewModelTest {
    /**
     * JUnit builds a new instance of this class for each test method, so every test gets its own
     * app, and stop tears it down afterwards.
     */
    private val app = StandInApp()

    @After
    fun stop() = app.stop()

    // As ComponentProvider.createViewModel(3) builds it, with "rewrite-text" loaded and the load's
    // check for a pending run done: that check ends after the form shows, and a run submitted
    // before it ends is taken for a pending one.
    /** The app's generation repository, but each mega run goes through [run], given the real run to call. */
    private fun megaRuns(run: suspend (real: suspend () -> GenerationDelivery) -> GenerationDelivery) = object : GenerationRepository by app.generationRepository {
        // Only this method is overridden; every other call delegates to the app's repository. The
        // real call is wrapped in a lambda so that [run] decides whether and when it happens.
        override suspend fun runMegaScenarioGeneration(
            scenario: MegaScenario, form: MegaScenarioForm, attachedFiles: List<AttachedFile>, workspace: String, chatOption: ChatOptions,
        ) = run { app.generationRepository.runMegaScenarioGeneration(scenario, form, attachedFiles, workspace, chatOption) }
    }

    /**
     * Defaults to the app's repository. A wrapper from megaRuns can be passed so the view model's
     * runs go through it, while the pending check below still reaches the real repository.
     */
    private fun loadedViewModel(runs: GenerationRepository = app.generationRepository): MegaScenarioViewModel {
        // Becomes true once the view model has asked whether a run is pending. The method waits
        // for it before returning.
        val checked = MutableStateFlow(false)
        val generations = object : GenerationRepository by runs {
            override suspend fun hasPendingGeneration(subject: Keyed, workspace: String) =
                app.generationRepository.hasPendingGeneration(subject, workspace).also { checked.value = true }
        }
        val vm = app.kept(MegaScenarioViewModel(app.megaScenarioRepository, generations, app.workspaceRepository, app.activeStreamManager))
        vm.loadScenario("rewrite-text")
        // The load is done when isLoading clears. Checking the name shows that the slug resolved
        // to the scenario instead of ending in an error.
        assertEquals("Rewrite a text", app.await(vm.uiState) { !it.isLoading }.scenario!!.name)
        app.await(checked) { it }
        return vm
    }

    @Test
    fun aMegaScenarioLoadsBySlugAndItsTextIsProcessedIntoTheResult() {
        val uid = runBlocking { app.signIn() }
        // In the company's workspace, the company pays for the run.
        val company = runBlocking { (app.workspaceRepository.getCompanies() as Success).data.single() }
        // The switch happens before the view model is built, so the run below is made in the
        // company workspace.
        runBlocking { app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company)) }
        // Both balances are read before the run. The company's credits must drop, while the user's
        // balance must stay exactly equal (delta 0.0).
        val credits = app.backend.state.companies.getValue(company.id).credits
        val balance = app.backend.state.users.getValue(uid).balance
        val vm = loadedViewModel()
        // Choosing "own" at position 0 and later filling position 1 gives the tone its own input.
        // The text is set in between, and the result shows that block updates and text edits go to
        // the same form.
        vm.updateForm(BlockUpdate("tone", 0, "own"))
        vm.updateForm { it.copy(text = "my draft") }
        vm.updateForm(BlockUpdate("tone", 1, "cheerful"))
        vm.submit()
        // submit sets isProcessing before it returns, not later when the run answers.
        assertTrue(vm.uiState.value.isProcessing)

        val done = app.await(vm.uiState) { !it.isProcessing }
        // The backend answers with the scenario name, a colon and the submitted text, so "Rewrite
        // a text: my draft" shows the text reached it.
        assertEquals("Rewrite a text: my draft", done.result!!.result)
        // The form keeps its text after the run rather than being cleared.
        assertEquals("my draft", done.form.text)
        assertNull(done.error)
        assertFalse(done.insufficientFunds)
        assertTrue(app.backend.state.companies.getValue(company.id).credits < credits)
        assertEquals(balance, app.backend.state.users.getValue(uid).balance, 0.0)
    }

    @Test
    fun aRunLeftPendingInTheCompanyWorkspaceIsResumedWhenTheScenarioOpensAgain() {
        runBlocking {
            app.signIn()
            val company = (app.workspaceRepository.getCompanies() as Success).data.single()
            app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company))
            val scenario = app.megaScenarioRepository.fetchScenario("rewrite-text")
            // Run, but its screen closed before it took the result.
            val form = MegaScenarioForm(selections = mapOf("tone" to "formal"), text = "my draft")
            // The run is awaited to its end here with no view model involved, so the backend holds
            // a finished generation that no screen took. The workspace is given as "company:<id>",
            // the same form the tests compare workspaceState with.
            app.generationRepository.runMegaScenarioGeneration(scenario, form, emptyList(), "company:${company.id}", ChatOptions.SONNET)
        }
        val vm = loadedViewModel()
        // There is no submit: the result can only arrive through the pending check that
        // loadedViewModel waits for, which resumes the stored run.
        val resumed = app.await(vm.uiState) { it.result != null }
        assertEquals("Rewrite a text: my draft", resumed.result!!.result)
        // Back on the form, its field holds the text that was processed.
        assertEquals("my draft", resumed.form.text)
    }

    // One account's run ends after it signed out and the next account opened the same scenario.
    @Test
    fun aRunThatAnotherAccountLeftRunningIsNotShownToTheNextAccount() {
        runBlocking { app.signIn() }
        val gate = CompletableDeferred<Unit>()
        // The gate is awaited after the real call, so the backend completes the run but the
        // delivery to the view model is held until the gate opens.
        val held = megaRuns { real -> real().also { gate.await() } }
        // Its screen closed (system Back) while the run went on.
        val closed = ViewModelStore()
        // Built outside app.kept and put in its own store, so that clearing the store runs the
        // view model's onCleared, as leaving the screen does.
        val first = MegaScenarioViewModel(app.megaScenarioRepository, held, app.workspaceRepository, app.activeStreamManager).also { closed.put("first", it) }
        first.loadScenario("rewrite-text")
        app.await(first.uiState) { it.scenario != null }
        first.updateForm(BlockUpdate("tone", 0, "neutral"))
        first.updateForm { it.copy(text = "private draft") }
        first.submit()
        app.await(MutableStateFlow(0)) { synchronized(app.backend.state) { app.backend.state.generations.size } == 1 }
        // The screen is closed only after the backend has recorded the generation, so the run is
        // really in flight when the screen goes.
        closed.clear()

        // The first account signs out and another signs in while the gated run is still held.
        runBlocking { app.authRepository.signOut() }
        runBlocking { app.signInAs("other@example.com") }
        val next = loadedViewModel()
        // Released only once the next account's view model has loaded, so the late delivery
        // arrives while that view model is showing.
        gate.complete(Unit)
        // Waits until the stream manager has a delivery for the run or has left the processing
        // state. It then drains the main looper so any update posted to the view model has run
        // before the checks.
        app.await(app.activeStreamManager.stateUpdates) { it !is ScenarioProcessing || it.delivery != null }
        shadowOf(Looper.getMainLooper()).idle()
        // Neither the first account's result nor its draft text may show up in the next account's
        // form.
        assertNull(next.uiState.value.result)
        assertEquals("", next.uiState.value.form.text)
    }

    @Test
    fun aRunPastTheBalanceEndsInTheInsufficientFundsState() {
        val uid = runBlocking { app.signIn() }
        // A balance of 0.5 does not cover the run, so the personal workspace ends in
        // insufficientFunds with the company flag false.
        app.backend.state.setBalance(uid, 0.5)
        val vm = loadedViewModel()
        vm.updateForm(BlockUpdate("tone", 0, "neutral"))
        vm.updateForm { it.copy(text = "my draft") }
        vm.submit()

        val done = app.await(vm.uiState) { !it.isProcessing }
        assertTrue(done.insufficientFunds)
        assertFalse(done.insufficientFundsIsCompany)
        assertNull(done.result)
        // Dismissing clears only the flag; the same view model is reused for the company case
        // below.
        vm.dismissInsufficientFunds()
        assertFalse(vm.uiState.value.insufficientFunds)

        // In a company workspace without credits, it is the company's balance that ran out.
        val company = runBlocking { (app.workspaceRepository.getCompanies() as Success).data.single() }
        // The company's credits are set to zero while holding the backend state's lock, before
        // switching to that workspace.
        synchronized(app.backend.state) { app.backend.state.companies.getValue(company.id).credits = 0.0 }
        runBlocking { app.workspaceRepository.switchWorkspace(Workspace.fromCompany(company)) }
        // A submit before workspaceState shows the company would run in the personal workspace, so
        // the test waits for it.
        app.await(vm.workspaceState) { it.id == "company:${company.id}" }
        vm.submit()
        assertTrue(app.await(vm.uiState) { !it.isProcessing }.insufficientFundsIsCompany)
    }

    @Test
    fun aFormIsRefusedUntilItHasTextAndEveryPillChosen() {
        runBlocking { app.signIn() }
        val vm = loadedViewModel()
        // With no text and no tone chosen, the text is reported first, so the text check comes
        // before the selection check.
        vm.submit()
        assertEquals(MissingPrompt, vm.uiState.value.validationError)
        // A text of 200,001 characters is refused as TooLong. None of these refused submits starts
        // a run, as the final assertion confirms.
        vm.updateForm { it.copy(text = "a".repeat(200_001)) }
        vm.submit()
        assertEquals(TooLong, vm.uiState.value.validationError)
        vm.updateForm { it.copy(text = "my draft") }
        vm.submit()
        // With valid text, the error names the "tone" block that has no choice yet.
        assertEquals(MissingSelection("tone"), vm.uiState.value.validationError)
        // A choice with its own input needs that input.
        vm.updateForm(BlockUpdate("tone", 0, "own"))
        vm.submit()
        assertEquals(EmptyCustomInput("tone"), vm.uiState.value.validationError)
        assertFalse(vm.uiState.value.isProcessing)
    }

    @Test
    fun anUnknownSlugEndsTheLoadWithAnError() {
        runBlocking { app.signIn() }
        // Built directly rather than through loadedViewModel, whose scenario-name check would fail
        // for an unknown slug.
        val vm = app.kept(MegaScenarioViewModel(app.megaScenarioRepository, app.generationRepository, app.workspaceRepository, app.activeStreamManager))
        vm.loadScenario("no-such-scenario")
        val state = app.await(vm.uiState) { !it.isLoading }
        assertNull(state.scenario)
        // The load ends with isLoading false, no scenario, and this message as the error.
        assertEquals("Failed to construct game", state.error)
    }

    @Test
    fun aFormWithAFileAndNoTextIsProcessedWithoutTheFileRemoved() {
        runBlocking { app.signIn() }
        val vm = loadedViewModel()
        vm.updateForm(BlockUpdate("tone", 0, "neutral"))
        // This file is added and then removed, so it must not reach the request.
        val removed = AttachedFile(name = "old.txt", mimeType = "text/plain", data = "b2xk")
        vm.addAttachment(AttachedFile(name = "notes.txt", mimeType = "text/plain", data = "aGVsbG8="))
        vm.addAttachment(removed)
        vm.addAttachment(AttachedFile(name = "photo.png", mimeType = "image/png", data = "cG5n"))
        vm.removeAttachment(removed)
        // No text is typed: with a file attached, the form passes validation.
        vm.submit()
        assertNull(vm.uiState.value.validationError)
        assertNull(app.await(vm.uiState) { !it.isProcessing }.error)
        // The single generation the backend recorded holds the request body sent for the run.
        val payload = synchronized(app.backend.state) { app.backend.state.generations.values.single().payload }
        // The text/plain file goes under "files" by name and the image/png file under "images";
        // the removed file appears in neither.
        assertEquals(listOf("notes.txt"), (payload["files"] as JsonArray).map { (it as JsonObject)["name"]!!.jsonPrimitive.content })
        assertEquals(1, (payload["images"] as JsonArray).size)
        // With no text typed, the request carries this fixed text instead.
        assertEquals("Process attached files", payload["text"]!!.jsonPrimitive.content)
    }

    @Test
    fun theBackArrowDuringARunStopsIt() {
        runBlocking { app.signIn() }
        val gate = CompletableDeferred<Unit>()
        // The gate is awaited before the real call, so the run does not reach the backend until
        // the gate opens.
        val held = megaRuns { real -> gate.await(); real() }
        val vm = loadedViewModel(held)
        vm.updateForm(BlockUpdate("tone", 0, "neutral"))
        vm.updateForm { it.copy(text = "my draft") }
        vm.submit()
        assertTrue(vm.uiState.value.isProcessing)
        // stopProcessing ends the run at once. Processing clears and the shared stream manager
        // returns to Idle without waiting for the held call.
        vm.stopProcessing()
        assertFalse(vm.uiState.value.isProcessing)
        assertEquals(StreamState.Idle, app.activeStreamManager.stateUpdates.value)
        // Released afterwards so the held coroutine does not stay suspended past the test.
        gate.complete(Unit)
    }

    @Test
    fun aLoadThatFailedIsRetried() {
        runBlocking { app.signIn() }
        // The port is kept so the backend can restart at the address the repositories already
        // point to.
        val port = app.backend.port
        app.backend.stop()
        val vm = app.kept(MegaScenarioViewModel(app.megaScenarioRepository, app.generationRepository, app.workspaceRepository, app.activeStreamManager))
        vm.loadScenario("rewrite-text")
        // With the backend down, the load ends with no scenario.
        assertNull(app.await(vm.uiState) { !it.isLoading }.scenario)
        app.backend.start(port)
        // The screen's Retry.
        vm.loadScenario("rewrite-text")
        // Loading the same slug again on the same view model succeeds once the backend is back.
        assertEquals("Rewrite a text", app.await(vm.uiState) { it.scenario != null }.scenario!!.name)
    }

    @Test
    fun aRunAfterAFailedOneClearsItsError() {
        runBlocking { app.signIn() }
        var failed = false
        // The first call throws before reaching the backend and sets failed; every later call goes
        // to the real run.
        val failingOnce = megaRuns { real -> if (!failed) { failed = true; throw IllegalStateException("Generation failed") } else real() }
        val vm = loadedViewModel(failingOnce)
        vm.updateForm(BlockUpdate("tone", 0, "neutral"))
        vm.updateForm { it.copy(text = "my draft") }
        vm.submit()
        // The exception's message becomes uiState.error.
        assertEquals("Generation failed", app.await(vm.uiState) { !it.isProcessing }.error)
        vm.submit()
        val done = app.await(vm.uiState) { !it.isProcessing }
        assertEquals("Rewrite a text: my draft", done.result!!.result)
        // The second submit clears the earlier error and gives the result.
        assertNull(done.error)
    }
}
