/*
 * Bundles five handlers into one (Any?) -> Unit chosen by kind. Each handler casts first, second,
 * third and the argument to its own types, so values that do not match the kind throw
 * ClassCastException. Kind 0 reacts to o9 events, kind 1 to a picked route, kind 2 to a
 * conversation id and kind 3 to a y.e_2 section. Any other kind removes a finished GenerationJob
 * from the coordinator's jobs.
 */
package app.login

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.w0_2
import app.quanevel.quanevel.R
import app.auth.AuthViewModel
import app.auth.ImageViewModel
import app.auth.SignInCoroutine
import app.chat.AttachmentRowContent
import app.chat.stream2.GenerationCoordinator
import app.generation.GenerationJob
import app.chat.stream2.StreamKey
import app.scenario.ui.AboutItemLambda
import app.quanevel.ui.PickerHidden
import app.quanevel.ui.PickerState
import app.config.u1_2
import app.config.x2_2
import ub.d0_2

class DispatchAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
    ): Function1<Any?, Unit> {



    override fun invoke(p1: Any?) {
       when(kind) {
           0-> {
               val viewModel: AuthViewModel = this.first as AuthViewModel
               val context : Context = this.second as Context
               val errorMessage : MutableState<String> = third as MutableState<String>
               // An o9.h_2 event passes its token in a SignInCoroutine to d0_2.u. An o9.g_2 event
               // shows the formatted login_yandex_failed text. o9.f_2.a is ignored, and any other
               // event throws d9.m_2.
               when (val event: o9.i = p1 as o9.i) {
                   is o9.h_2 -> {
                       val yandexToken: String = event.a.a
                       d0_2.u(
                           w0_2.i(viewModel), null, null, SignInCoroutine(viewModel, yandexToken, null, 1), 3)
                   }

                   is o9.g_2 -> {
                       val message = event.a.message
                       // A null message is formatted as an empty string.
                       errorMessage.value = context.getString(R.string.login_yandex_failed, message ?: "")
                   }

                   o9.f_2.a -> {}

                   else -> throw d9.m_2()

               }


           }
           1-> {
               val	viewModel: (Any?, String) -> Unit = this.first as (Any?, String) -> Unit
               val	state: PickerState = this.second as PickerState
               val	 activeAction: MutableState<Any?> = third as MutableState<Any?>
               val	routeId: String = p1 as String
               viewModel(state.item, routeId)
               // The picker is hidden only after the callback has received the item and the route
               // id.
               activeAction.value = PickerHidden
           }
           2-> {
               val viewModel: ImageViewModel = this.first as ImageViewModel
               val onDismiss: h1.n_2 = this.second as h1.n_2
               val pendingNavigation: x2_2? = third as x2_2?
               val conversationId: String = p1 as String
               val acceptedId: MutableState<String?> = viewModel.acceptedId
               // The id is stored first, then onDismiss.b() runs, then b() on pendingNavigation if
               // it is not null.
               acceptedId.value = conversationId
               onDismiss.b()
               (pendingNavigation as u1_2?)?.b()
           }
           3-> {
               val _section: y.e_2 = p1 as y.e_2
               val loremWords: ArrayList<*> = this.first as ArrayList<*>
               val adjacent: String = this.second as String
               val about: (Any?) -> Unit = this.third as (Any?) -> Unit
               y.e_2.a(_section, null, y0.a_2(-1841058016, AboutItemLambda(adjacent, about), true), 3)
               // Gives _section.b one slot per element of loremWords, rendered by an
               // AttachmentRowContent over the same list, adjacent and about.
               _section.b(loremWords.size, null, { index: Int -> loremWords[index]; null }, y0.a_2(-632812321, AttachmentRowContent(loremWords, adjacent, about, 1), true))

           }
           else-> {
               val viewModel: GenerationCoordinator = this.first as GenerationCoordinator
               val workspace = this.second as StreamKey
               val inviteCode: GenerationJob = third as GenerationJob
               val handle = p1 as Throwable?
               synchronized(viewModel.lock) {
                   val job = viewModel.jobs.get(workspace)
                   // This removes the entry only when the stored job is this exact instance. If
                   // job A finishes after job B replaced it under the same key, B stays.
                   if (job === inviteCode) {
                       viewModel.jobs.remove(workspace)
                   }
                   Unit
               }
           }
       }
    }
}
