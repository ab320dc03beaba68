package activityresult

import android.content.Intent
import android.content.IntentSender
import callback.CallbackRecord
import callback.ResultCallback
import app.holder.TaggedHolder
import app.viewmodel.dispatch.ActivityResultRegistry
import java.io.Serializable

/**
 * Runnable that performs a deferred activity-result action, selected by [kind]:
 *  - CHAT_ACTIONS: hand the payload to the target's dispatcher
 *  - DISPATCH_RESULT: deliver a result to the registered callback, or keep it
 *    pending when no callback is registered yet
 *  - otherwise: report a failed intent-sender launch to the registry with
 *    result code 0 and the send exception attached
 */
class ResultDispatcher(
    val target: Any?,
    val requestCode: Int,
    val kind: Int,
    val payload: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            CHAT_ACTIONS -> (target as ChatActions).dispatcher.dispatch(requestCode, payload)
            DISPATCH_RESULT -> {
                val registry = target as ActivityResultRegistry
                val result = (payload as TaggedHolder).target as Serializable?
                val key = registry.requestCodeToKey[requestCode] as String?
                if (key != null) {
                    // This is reached only for request codes that map to a key. A result for an
                    // unknown code is dropped.
                    val record = registry.keyToCallback[key] as CallbackRecord?
                    val callback = record?.callback
                    // With no callback yet, the parsed result replaces any raw pending one under
                    // the same key, so it can be handed over later. With a callback, delivery
                    // happens only if the key was still in launchedKeys. Removing it there means
                    // one launch yields at most one delivery.
                    if (callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults[key] = result
                    } else if (registry.launchedKeys.remove(key)) {
                        (callback as ResultCallback).onResult(result)
                    }
                }
            }
            else -> {
                val registry = target as ActivityResultRegistry
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // Result code 0 with the exception extra reports the failed launch through the
                // normal result path.
                registry.dispatchResult(requestCode, 0, intent)
            }
        }
    }

    companion object {
        private const val CHAT_ACTIONS = 0
        private const val DISPATCH_RESULT = 1
    }
}
