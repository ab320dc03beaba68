@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config

import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.auth.AuthViewModel
import app.auth.LoginViewModel
import app.auth.MegaScenarioViewModel
import app.chat.stream2.StreamState
import app.model.UserProfile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update

/**
 * One collector class serves several flows: `kind` picks the branch and fixes what `owner` must be
 * cast to, so a mismatched pair fails with ClassCastException on the first emission.
 */
class ActionContinuation(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val progress = (value as Number).toFloat()
                val scale = owner as c2.g2_2
                scale.a.i(progress)
                return
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val producer = owner as ProducerScope<Any?>
                // send suspends while the producer's channel is full, so the upstream flow waits
                // instead of dropping values.
                producer.send(value)
                return
            }
            2 -> {
                val dataStore = owner as d4.b0_2
                val first = dataStore.g.r()
                if (first !is d4.c0_2) {
                    d4.b0_2.d(dataStore, true)
                }
                return
            }
            3 -> {
                val textInput = owner as f0.p_2
                // The call runs only on API 34 and above; on older levels the emitted value has no
                // effect.
                if (Build.VERSION.SDK_INT >= 34) {
                    val imm: InputMethodManager = textInput.F()
                    val view = textInput.c as View
                    f0.f_2.a.a(imm, view)
                }
                return
            }
            4 -> {
                // A null profile is ignored, so the userProfile already in the state stays as it
                // was.
                val newProfile = value as UserProfile?
                if (newProfile != null) {
                    val viewModel = owner as AuthViewModel
                    viewModel.uiState.value = viewModel.uiState.value.copy(userProfile = newProfile)
                }
                return
            }
            5 -> {
                (owner as MegaScenarioViewModel).handleStreamState(value as StreamState)
                return
            }
            6 -> {
                val profile = value as UserProfile?
                if (profile != null) {
                    val viewModel = owner as LoginViewModel
                    viewModel.uiState.update { it.copy(userProfile = profile) }
                }
                return
            }
            7 -> {
                val event = value as w.h_2
                @Suppress("UNCHECKED_CAST")
                val interactions = owner as a1.w_2<w.h_2>
                // Start events add themselves; end events remove the start event they carry in
                // `a`. w.j_2 only removes.
                if (event is w.f_2) {
                    interactions.add(event)
                } else if (event is w.g_2) {
                    interactions.remove(event.a)
                } else if (event is w.d_2) {
                    interactions.add(event)
                } else if (event is w.e_2) {
                    interactions.remove(event.a)
                } else if (event is w.k_2) {
                    interactions.add(event)
                } else if (event is w.l_2) {
                    interactions.remove(event.a)
                } else if (event is w.j_2) {
                    interactions.remove(event.a)
                }
                return
            }
            else -> {
                // keep the first value and stop the collection
                @Suppress("UNCHECKED_CAST")
                (owner as Ref.ObjectRef<Any?>).element = value
                // The exception carries this collector so the abort can be matched to this
                // collection and not to another one.
                throw AbortFlowException(this)
            }
        }
    }
}
