/*
 * Runs text generations against a remote service while keeping one pending record per user,
 * workspace and subject in a DataStore-backed cache, so an interrupted generation can be picked up
 * again instead of started twice. startGeneration sends callers through runSharedGeneration, which
 * lets concurrent callers with the same key await a single coroutine running generate. generate
 * first tries resume, which replays stored records through fetchStatus and pollStatus, and only
 * when nothing is pending does it persist a new record, start the run and poll it. Records are
 * cleared by id through removeIfPending when a run fails permanently, is already delivered or is
 * acknowledged, while transient failures leave them in place.
 */
package app.chat.stream2

import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.generation.ApiFailureException
import app.generation.GenerationClient
import app.generation.GenerationErrorException
import app.generation.HttpStatusException
import app.model.ChatParser
import app.model.GenerationContext
import app.model.GenerationDelivery
import app.model.GenerationStatus
import app.model.InvalidResponse
import app.model.MegaScenarioSlug
import app.model.PendingGeneration
import app.model.ProcessTextResult
import app.model.ProjectId
import app.model.ResponseException
import app.pendinggeneration.GenerationCache
import app.pendinggeneration.PendingGenerationRecord
import app.pendinggeneration.SubjectRecord
import app.quanevel.quanevel.data.remote.dto.response.GenerationStatusResponse
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class GenerationCoordinator(
    private val api: GenerationClient,
    private val store: GenerationCache,
) {
    /**
     * Shared generations run in this scope rather than the caller's, so one caller leaving does
     * not cancel work that others await, and SupervisorJob keeps one failed generation from
     * cancelling the rest.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val clock: () -> Long = { System.currentTimeMillis() }
    private val idProvider: () -> String = { UUID.randomUUID().toString() }
    /**
     * Guards jobs and every CachedGeneration.count, and both the await path and the completion
     * handler take it.
     */
    private val lock = Any()
    /**
     * Holds one entry per StreamKey while its generation is in flight, removed on completion or
     * when the last caller leaves.
     */
    private val jobs = mutableMapOf<StreamKey, CachedGeneration>()

    suspend fun startGeneration(
        context: GenerationContext,
        text: String,
        body: kotlinx.serialization.json.JsonObject,
    ): GenerationDelivery {
        val key = StreamKey(context.userId, context.workspace, context.subject)
        while (true) {
            val result = runSharedGeneration(key) {
                generate(context, text, body)
            }
            if (result != null) {
                return result
            }
            // A null result means the shared run ended without a delivery, and checking for
            // cancellation before looping stops a cancelled caller from starting yet another
            // round.
            currentCoroutineContext().ensureActive()
        }
    }

    suspend fun acknowledge(delivery: GenerationDelivery, context: GenerationContext) {
        // The local record is cleared before the server call, and only if it still holds this id,
        // so a failed acknowledge, which is only logged, does not leave the delivered generation
        // pending.
        removeIfPending(delivery.generationId, context)
        try {
            api.acknowledge(delivery.generationId, context.token)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("GenerationCoordinator", "acknowledge failed for ${delivery.generationId}", e)
        }
    }

    // Callers asking for the same key share one in-flight generation; the last one to leave cancels it.
    suspend fun runSharedGeneration(
        key: StreamKey,
        block: suspend () -> GenerationDelivery?,
    ): GenerationDelivery? {
        // Example: caller A creates the entry with count 1 and B joins, making it 2; if A is
        // cancelled the count drops to 1 and the run continues for B, and when B returns the count
        // reaches 0 and the entry is removed.
        val entry = synchronized(lock) {
            val existing = jobs[key]
            if (existing != null) {
                existing.count++
                existing
            } else {
                val deferred = scope.async { block() }
                val created = CachedGeneration(deferred)
                created.count = 1
                jobs[key] = created
                // The identity check keeps a finished run from removing a newer entry registered
                // under the same key after the last caller dropped this one.
                deferred.invokeOnCompletion {
                    synchronized(lock) {
                        if (jobs[key] === created) {
                            jobs.remove(key)
                        }
                    }
                }
                created
            }
        }
        entry.deferred.start()
        try {
            // await hands the block's result or exception to every caller sharing the entry.
            return entry.deferred.await()
        } finally {
            synchronized(lock) {
                // Cancelling has no effect on a run that already finished; it matters only when
                // every waiting caller was cancelled first.
                if (--entry.count <= 0) {
                    if (jobs[key] === entry) {
                        jobs.remove(key)
                    }
                    entry.deferred.cancel()
                }
            }
        }
    }

    private suspend fun generate(
        context: GenerationContext,
        text: String,
        body: kotlinx.serialization.json.JsonObject,
    ): GenerationDelivery? {
        // Resuming first means a generation already stored for this subject is finished rather
        // than duplicated.
        resume(context)?.let { return it }
        currentCoroutineContext().ensureActive()
        val generationId = idProvider()
        val startedAtMillis = clock()
        val active = PendingGeneration(
            generationId,
            context.userId,
            context.workspace,
            context.subject,
            text,
            startedAtMillis,
        )
        val key = GenerationCache.buildKey(context.userId, context.workspace, context.subject)
        // An unsupported subject is rejected before anything is written or sent.
        val subjectRecord = when (val subject = context.subject) {
            is ProjectId -> SubjectRecord("project", subject.projectId)
            is MegaScenarioSlug -> SubjectRecord("megaScenario", slug = subject.slug)
            else -> throw IllegalArgumentException("Unknown generation subject: $subject")
        }
        val encoded = store.json.encodeToString(
            PendingGenerationRecord.serializer(),
            PendingGenerationRecord(
                generationId,
                context.userId,
                context.workspace,
                subjectRecord,
                originalText = text,
                startedAtMillis = startedAtMillis,
            ),
        )
        // The record is written before the start request, so if the process dies during the
        // request a later resume can still find the generation.
        store.storage.dataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = encoded
        }
        try {
            api.startWithRetry(active.generationId, context.token, body)
        } catch (e: CancellationException) {
            throw e
        } catch (error: ApiFailureException) {
            // Client errors other than rate limiting, and reported generation errors, will not succeed on retry.
            val permanent = (error is HttpStatusException &&
                error.statusCode >= 400 && error.statusCode < 500 && error.statusCode != 429) ||
                error is GenerationErrorException
            // Examples: 400 or 404 clear the record, while 429 or 500 keep it so a later resume
            // looks the same id up again.
            if (permanent) {
                removeIfPending(active.generationId, context)
            }
            throw ResponseException(error.toFailure())
        }
        currentCoroutineContext().ensureActive()
        // A null from polling means the run was already delivered elsewhere, which a freshly
        // started run treats as an invalid response.
        return pollStatus(active, context) ?: throw ResponseException(InvalidResponse)
    }

    /**
     * Resumes the generation stored for [context]: re-reads the store until a stored generation
     * delivers or nothing is pending (null).
     */
    suspend fun resume(context: GenerationContext): GenerationDelivery? {
        var pending: PendingGeneration? = loadPending(context)
        // Each null from fetchStatus follows a removeIfPending for that id, so the next load finds
        // either nothing, which ends the loop, or a different generation, which is tried next.
        while (pending != null) {
            fetchStatus(pending, context)?.let { return it }
            currentCoroutineContext().ensureActive()
            pending = loadPending(context)
        }
        return null
    }

    private suspend fun loadPending(context: GenerationContext): PendingGeneration? =
        store.loadGeneration(context.userId, context.workspace, context.subject)

    private suspend fun removeIfPending(generationId: String, context: GenerationContext) {
        // Comparing ids keeps cleanup for an older generation from clearing a newer one stored for
        // the same subject.
        if (loadPending(context)?.generationId == generationId) {
            store.storage.clearRecord(GenerationCache.buildKey(context.userId, context.workspace, context.subject))
        }
    }

    private suspend fun fetchStatus(
        pending: PendingGeneration,
        context: GenerationContext,
    ): GenerationDelivery? {
        val first = try {
            api.fetchGeneration(pending.generationId, context.token)
        } catch (e: CancellationException) {
            throw e
        } catch (error: ApiFailureException) {
            // A 404 may only mean the generation is not visible yet, so retry once after a pause.
            if (error is HttpStatusException && error.statusCode == 404) {
                // Example: two 404s, 2500 ms apart, clear the record and return null so resume
                // reloads the store.
                delay(2500)
                try {
                    api.fetchGeneration(pending.generationId, context.token)
                } catch (e: CancellationException) {
                    throw e
                } catch (again: ApiFailureException) {
                    if (again is HttpStatusException && again.statusCode == 404) {
                        removeIfPending(pending.generationId, context)
                        return null
                    }
                    reportError(again, pending.generationId, context)
                    return null
                }
            } else {
                reportError(error, pending.generationId, context)
                return null
            }
        }
        // Only a still-running status goes on to long polling, and an unparseable status throws
        // without clearing the record.
        return when (ChatParser.parseRunStatus(first.status)) {
            GenerationStatus.PENDING, GenerationStatus.RUNNING -> pollStatus(pending, context)
            GenerationStatus.COMPLETED -> toResult(first, pending, context)
            GenerationStatus.FAILED -> {
                removeIfPending(pending.generationId, context)
                val e = GenerationErrorException(first.errorType, first.errorMessage)
                throw ResponseException(e.toFailure())
            }
            null -> throw ResponseException(InvalidResponse)
        }
    }

    private suspend fun pollStatus(
        pending: PendingGeneration,
        context: GenerationContext,
    ): GenerationDelivery? {
        val status = try {
            api.waitForCompletion(pending.generationId, context.token)
        } catch (e: CancellationException) {
            throw e
        } catch (error: ApiFailureException) {
            reportError(error, pending.generationId, context)
            return null
        }
        // Any status other than COMPLETED or FAILED after waiting counts as an invalid response,
        // and the record is kept in that case.
        return when (ChatParser.parseRunStatus(status.status)) {
            GenerationStatus.COMPLETED -> toResult(status, pending, context)
            GenerationStatus.FAILED -> {
                removeIfPending(pending.generationId, context)
                val e = GenerationErrorException(status.errorType, status.errorMessage)
                throw ResponseException(e.toFailure())
            }
            GenerationStatus.PENDING, GenerationStatus.RUNNING, null -> throw ResponseException(InvalidResponse)
        }
    }

    private suspend fun reportError(
        error: ApiFailureException,
        generationId: String,
        context: GenerationContext,
    ) {
        // Only a failure the service reported for the generation itself clears the record; HTTP
        // and other API failures leave it for a later resume, and the error is always rethrown as
        // ResponseException.
        if (error is GenerationErrorException) {
            removeIfPending(generationId, context)
        }
        throw ResponseException(error.toFailure())
    }

    private suspend fun toResult(
        response: GenerationStatusResponse,
        pending: PendingGeneration,
        context: GenerationContext,
    ): GenerationDelivery? {
        // A null deliveredAt means the result has not been handed out yet, and a completed status
        // without a result counts as invalid while leaving the record stored.
        if (response.deliveredAt == null) {
            val r = response.result ?: throw ResponseException(InvalidResponse)
            return GenerationDelivery(
                generationId = pending.generationId,
                result = ProcessTextResult(
                    r.result,
                    r.processedText,
                    r.finalText,
                    r.warning,
                    r.inputTokens,
                    r.outputTokens,
                    r.explanation,
                ),
                originalText = pending.originalText,
            )
        }
        // Already delivered elsewhere: drop the stored entry and report nothing.
        removeIfPending(pending.generationId, context)
        // Null makes resume reload the store, and makes generate throw InvalidResponse when
        // reached from its own polling.
        return null
    }

}

/**
 * Pairs a shared run with the number of callers awaiting it, and count is read and changed only
 * under the coordinator's lock.
 */
private data class CachedGeneration(
    val deferred: Deferred<GenerationDelivery?>,
) {
    var count: Int = 0
}
