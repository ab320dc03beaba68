/*
 * Runs one of several no-argument actions chosen by kind: copying a string to the clipboard and
 * raising a copied flag, starting a TaskCoroutine on a scope, or submitting an ImageRequest to a
 * view model and then updating states or launchers. Each constructor stores its arguments in the
 * four untyped fields in a kind-specific order, and invoke casts them back, so what each field
 * holds depends on kind.
 */
package app.quanevel.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import app.auth.ImageViewModel
import app.tasks.TaskCoroutine
import app.quanevel.images.ImageRequest
import app.quanevel.quanevel.R
import app.config.u1_2
import app.config.x2_2

class ClipboardAction(
    val owner: Any?,
    val text: Any?,
    val target: Any?,
    val sink: Any?,
    val kind: Int
) : kotlin.jvm.functions.Function0<kotlin.Unit> {

    /**
     * imageData is stored as target and showInfoSheet as sink, the reverse of the parameter order,
     * which is how kind 2 reads them.
     */
    constructor(
        viewModel: ImageViewModel,
        request: ImageRequest,
        showInfoSheet: MutableState<Boolean>,
        imageData: MutableState<ImageRequest?>
    ) : this(viewModel, request, imageData, showInfoSheet, 2)

    /**
     * Stores context as owner, ioScope as target and bytes as sink with kind 1, which is the order
     * kind 1 casts them back in.
     */
    constructor(ioScope: zb.c_2, context: Context, request: String, bytes: ByteArray) :
        this(context, request, ioScope, bytes, 1)

    override fun invoke() {
        when (kind) {
            0 -> {
                val `this` = owner as Context
                val `$request` = text as String
                val `$event` = target as r1.a_2
                val `$copied$delegate` = sink as MutableState<Boolean>
                // The literal "clipboard" is the value of Context.CLIPBOARD_SERVICE, so the cast
                // to ClipboardManager matches what the platform returns.
                val clipboardService = `this`.getSystemService("clipboard")
                val clipboardManager = clipboardService as ClipboardManager
                val clip = ClipData.newPlainText(`this`.getString(R.string.clipboard_label_message), `$request`)
                clipboardManager.setPrimaryClip(clip)
                (`$event` as r1.b_2).a(0)
                // The copied flag is raised only after setPrimaryClip and the event call have
                // returned.
                `$copied$delegate`.value = true
                return
            }
            1 -> {
                val `$ioScope` = target as zb.c_2
                val `this` = owner as Context
                val `$request` = text as String
                val `$savedPath$delegate` = sink as ByteArray
                // Wraps the context, request string and bytes in a kind-9 TaskCoroutine and passes
                // it with the scope to ub.d0_2.u; invoke does not wait for it.
                ub.d0_2.u(`$ioScope`, null, null, TaskCoroutine(`this`, `$request`, `$savedPath$delegate`, null, 9), 3)
                return
            }
            2 -> {
                val vm = owner as ImageViewModel
                val request = text as ImageRequest
                val `$showInfoSheet$delegate` = sink as MutableState<Boolean>
                val `$imageData$delegate` = target as MutableState<ImageRequest?>
                // The request is submitted first, then the info sheet is shown and the pending
                // image data is cleared.
                vm.submit(request)
                `$showInfoSheet$delegate`.value = true
                `$imageData$delegate`.value = null
                return
            }
            else -> {
                val vm = owner as ImageViewModel
                val request = text as ImageRequest
                val `$resultLauncher` = target as h1.n_2
                val `$videoPickerLauncher` = sink as x2_2?
                vm.submit(request)
                `$resultLauncher`.b()
                if (`$videoPickerLauncher` != null) {
                    (`$videoPickerLauncher` as u1_2).b()
                }
                return
            }
        }
    }
}
