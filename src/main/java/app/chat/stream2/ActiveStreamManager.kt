/*
 * Runs at most one stream at a time, either a chat reply or a scenario generation, and publishes
 * its progress as a StreamState flow. startChat and start cancel the current job and set a
 * starting state before they return. The new job then waits for the old one to end, marks
 * StreamingService active under the "stream" key and runs its work. Chat runs go through
 * runChatStream, and scenario runs go through runStream, which turns a delivery or an error into
 * ScenarioProcessing. reset keeps a finished chat reply in finished before going Idle, and cancel
 * combines stopping the job, resetting and clearing the service flag.
 */
package app.chat.stream2

import app.model.AttachedFile
import app.model.ChatMessage
import app.model.ChatOptions
import app.model.GenerationDelivery
import app.model.InsufficientFunds
import app.model.InvalidResponse
import app.model.Keyed
import app.model.NetworkError
import app.model.ResponseException
import app.model.ServerError
import app.model.Unauthorized
import domain.ChatRepository
import domain.GenerationRepository
import errors.AppError
import app.quanevel.quanevel.R
import app.quanevel.quanevel.service.StreamingService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class ActiveStreamManager
    @Inject
    constructor(
        @dagger.hilt.android.qualifiers.ApplicationContext
        private val context: android.content.Context,
        val chatRepository: ChatRepository,
        val generationRepository: GenerationRepository,
    ) {
        // The job of the current run. startChat and start both replace it, so starting either kind
        // of run cancels the other kind too.
        private var streamJob: Job? = null

        // SupervisorJob keeps one failed launch, such as a stream or a deliver acknowledgement, from
        // cancelling the scope for later launches.
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        // Internal so that runChatStream can write chat states straight into it; everything else
        // outside the class reads stateUpdates.
        internal val _state = MutableStateFlow<StreamState>(StreamState.Idle)
        val stateUpdates: StateFlow<StreamState> = _state.asStateFlow()

        /** The local chat whose reply is streaming, or null. */
        val activeChatId: Flow<String?> = _state.map { (it as? ChatStreaming)?.sessionId }

        /** The reply text that has arrived so far; empty when no chat reply streams. */
        val streamedPartialContent: Flow<String> = _state.map { (it as? ChatStreaming)?.accumulatedContent.orEmpty() }

        /**
         * Streams a chat reply for the local session [sessionId] (the stream key), cancelling any
         * earlier stream; ChatCompletionCollector publishes each part and saves the reply.
         */
        fun startChat(
            sessionId: String,
            messages: List<ChatMessage>,
            workspace: String,
            conversationId: Int?,
            images: ArrayList<AttachedFile>,
            files: ArrayList<AttachedFile>,
            existingFiles: List<AttachedFile>,
            existingImages: List<AttachedFile>,
            webSearch: Boolean,
            personaSlug: String,
            styleSlug: String,
            thinking: Boolean,
            options: ChatOptions,
        ) {
            // The old job is captured before it is cancelled so the new job can join it and start
            // only after it has wound down.
            val previous = streamJob
            previous?.cancel()
            // Cleared so that a reply from an earlier session cannot be mistaken for the result of
            // this one.
            finished = null
            // Set before launching, so activeChatId emits sessionId right away, even while the new
            // job still waits for the old one.
            _state.value = ChatStreaming(sessionId = sessionId, accumulatedContent = "")
            streamJob =
                scope.launch {
                    // A replaced run switches the service off as it ends, so this one marks it
                    // active after that.
                    previous?.join()
                    StreamingService.setActive(context, key = "stream", active = true)
                    runChatStream(
                        this@ActiveStreamManager, messages, workspace, conversationId, images, files, existingFiles,
                        existingImages, webSearch, personaSlug, styleSlug, thinking, options, sessionId,
                    )
                    // Reached only when runChatStream returns normally. On failure runChatStream
                    // switches the service off itself, and a cancelled job never gets here.
                    stopService()
                }
        }

        // Maps the result of block to a state. A non-null delivery gives ScenarioProcessing
        // carrying that delivery, null gives Idle, and an error gives ScenarioProcessing with
        // error details. The finally block clears the service flag on every exit, cancellation
        // included.
        suspend fun runStream(
            subject: Keyed,
            block: suspend () -> GenerationDelivery?,
        ) {
            try {
                val delivery = block()
                // A run replaced while its block finished leaves the state to the newer run.
                currentCoroutineContext().ensureActive()
                _state.value =
                    when {
                        delivery != null -> ScenarioProcessing(
                            subject = subject,
                            delivery = delivery,
                            insufficientFunds = false,
                        )

                        else -> StreamState.Idle
                    }
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled run writes no error state; the finally block still
                // switches the service off.
                throw e
            } catch (e: ResponseException) {
                android.util.Log.e("ActiveStreamManager", "Scenario processing failed", e)
                // Checked again after logging, so a run that was cancelled while failing does not
                // overwrite the state of the run that replaced it.
                currentCoroutineContext().ensureActive()
                _state.value = toProcessing(subject, e.error)
            } catch (e: Exception) {
                android.util.Log.e("ActiveStreamManager", "Scenario processing failed", e)
                currentCoroutineContext().ensureActive()
                _state.value =
                    ScenarioProcessing(
                        subject = subject,
                        error = e.message ?: context.getString(R.string.error_processing_failed),
                        insufficientFunds = false,
                    )
            } finally {
                stopService()
            }
        }

        // Sends the acknowledgement of a delivery to GenerationRepository without changing the
        // stream state.
        fun deliver(
            delivery: GenerationDelivery,
            subject: Keyed,
            workspace: String,
        ) {
            // Fire-and-forget on the manager scope. The acknowledgement can outlive the caller, and
            // its failure is not reported back.
            scope.launch {
                generationRepository.acknowledgeGeneration(delivery, subject, workspace)
            }
        }

        // InsufficientFunds sets only the flag and the company flag, with no error text.
        // InvalidResponse and Unauthorized map to string resources, ServerError and NetworkError
        // pass their detail through, and any other error leaves the error null.
        private fun toProcessing(
            subject: Keyed,
            error: AppError,
        ): ScenarioProcessing =
            when (error) {
                is InsufficientFunds ->
                    ScenarioProcessing(
                        subject = subject,
                        insufficientFunds = true,
                        insufficientFundsIsCompany = error.isCompany,
                    )

                else ->
                    ScenarioProcessing(
                        subject = subject,
                        error =
                            when (error) {
                                is InvalidResponse -> context.getString(R.string.error_invalid_response)
                                is Unauthorized -> context.getString(R.string.error_unauthorized)
                                is InsufficientFunds ->
                                    context.getString(
                                        if (error.isCompany) {
                                            R.string.error_insufficient_funds_company
                                        } else {
                                            R.string.error_insufficient_funds_personal
                                        },
                                    )
                                is ServerError -> error.detail
                                is NetworkError -> error.detail
                                else -> null
                            },
                        insufficientFunds = false,
                    )
            }

        /** The last finished chat reply, for a collector that saw only the Idle replacing it. */
        @Volatile
        var finished: ChatStreaming? = null

        // A chat state is kept in finished only when it is complete or has an error. A reply still
        // in progress, or any ScenarioProcessing, is dropped; for example,
        // ChatStreaming(isComplete = false, error = null) is lost.
        fun reset() {
            (_state.value as? ChatStreaming)?.takeIf { it.isComplete || it.error != null }?.let { finished = it }
            _state.value = StreamState.Idle
        }

        // Follows the same replace-then-join pattern as startChat, but leaves finished untouched.
        // The starting ScenarioProcessing has no delivery and no error, which marks generation as
        // in progress.
        fun start(
            subject: Keyed,
            block: suspend () -> GenerationDelivery?,
        ) {
            val previous = streamJob
            previous?.cancel()
            _state.value = ScenarioProcessing(
                subject = subject,
                insufficientFunds = false,
            )
            streamJob =
                scope.launch {
                    // Marks the service active under the same "stream" key that stopService
                    // clears, once a replaced run has ended (and cleared it).
                    previous?.join()
                    StreamingService.setActive(context, key = "stream", active = true)
                    runStream(subject, block)
                }
        }

        fun stopService() {
            // Clears the same "stream" key that startChat and start set.
            StreamingService.setActive(context, key = "stream", active = false)
        }

        fun cancel() {
            // The job is cancelled first. runStream checks ensureActive before each state write,
            // so a cancelled scenario run does not overwrite the Idle set by reset.
            streamJob?.cancel()
            reset()
            // Needed because a cancelled chat job skips its own stopService call.
            stopService()
        }
    }
