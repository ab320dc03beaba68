/*
 * Uses tag to pick one of many unrelated one-argument bodies inside a single invoke; each body
 * reads its captured value and, for some tags, the argument p. Tags 0 to 5 serve UI code, such as
 * an offset, setting a field, a toggle that is then saved, or opening a link, and they return a
 * value or Unit. Tags 6 to 9 and the else branch delegate straight to serialization helpers and
 * return whatever those return. The casts are unchecked, so a tag paired with the wrong captured
 * or argument type fails at the cast.
 */
package app.quanevel.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewModelScope
import app.auth.ProjectViewModel
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector
import kotlin.math.roundToInt

/**
 * One-argument function shared by several lambdas: [tag] selects the body and
 * [captured] holds the value that body captured.
 */
class MultiCaseLambda(val captured: Any?, val tag: Int) : Function1<Any?, Any?> {

    /**
     * This constructor always selects tag 1 and keeps only its first argument as captured.
     */
    constructor(lock: dc.d_2, owner: dc.c_2) : this(lock, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? = when (tag) {
        0 -> {
            // Horizontal offset that follows the animated value.
            val visibleScale = captured as Animatable<Float, AnimationVector1D>
            // The value is rounded to the nearest whole pixel, so 12.6 gives IntOffset(13, 0); the
            // vertical part is always 0.
            IntOffset(visibleScale.value.roundToInt(), 0)
        }
        1 -> {
            val lock = captured as dc.d_2
            lock.a(null)
            Unit
        }
        2 -> {
            val j = p as SemanticsPropertyReceiver
            val editor = captured as String
            i2.t_2.d(j, editor)
            Unit
        }
        3 -> {
            val state = captured as f7.d_2
            state.p = true
            Unit
        }
        4 -> {
            val vm = captured as ProjectViewModel
            // The new value is computed once and used twice: it is written to uiState so the UI
            // updates at once, and the save runs later in viewModelScope.
            val webSearchEnabled = !vm.uiState.value.webSearchEnabled
            vm.uiState.value = vm.uiState.value.copy(webSearchEnabled = webSearchEnabled)

            vm.viewModelScope.launch {
                vm.saveWebSearchEnabled(webSearchEnabled)
            }
            Unit
        }
        5 -> {
            val url = p as String
            val uriHandler = captured as UriHandler
            // Failures to open the link are ignored.
            runCatching { uriHandler.openUri(url) }
            Unit
        }
        6 -> SerialDescriptorImpl.b(captured as SerialDescriptorImpl, p as Int)
        7 -> ObjectSerializer.a(captured as ObjectSerializer<*>, p as ClassSerialDescriptorBuilder)
        8 -> PluginGeneratedSerialDescriptor.a(captured as PluginGeneratedSerialDescriptor, p as Int)
        9 -> TripleSerializer.a(captured as TripleSerializer<*, *, *>, p as ClassSerialDescriptorBuilder)
        else -> SerializersModuleCollector.DefaultImpls.a(captured as KSerializer<*>, p as List<*>)
    }
}
