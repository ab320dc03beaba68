/*
 * Stateless one-argument callbacks picked by case index. They serve as navigation options,
 * lazy-list key selectors, serialization builder steps and type filters. The key cases return an
 * id or key read from the item. Cases 1 and 3 pass cases 2 and 4 as their pop-up settings, and the
 * JSON cases set flags on a JsonBuilder. Several cases only cast the argument and return Unit.
 */
package app.chat.actions

import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem
import context.ContextElement
import coroutines.Dispatcher
import app.ui.layout.PainterSource
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.JsonObject
import layout.PlacementScope
import app.model.AttachedFile
import app.model.ChatMessage
import navigation.NavOptionsScope
import navigation.PopUpToScope
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import app.quanevel.images.ImageRequest
import semantics.SemanticsPropertyReceiver

class NavMiscLambda(
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val builder = o as NavOptionsScope
                if ("login".isBlank()) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                // Targets the login route with inclusive true and saveState false. Login itself is
                // popped, and nothing from the popped entries is saved.
                builder.popUpToRoute = "login"
                builder.popUpToId = -1
                builder.inclusive = true
                builder.saveState = false
                return Unit
            }
            1 -> {
                val builder = o as NavOptionsScope
                // The pop-up settings come from case 2, which only marks the pop inclusive.
                builder.popUpTo(0, NavMiscLambda(2))
                return Unit
            }
            2 -> {
                val builder = o as PopUpToScope
                builder.inclusive = true
                return Unit
            }
            3 -> {
                val builder = o as NavOptionsScope
                builder.popUpTo(0, NavMiscLambda(4))
                return Unit
            }
            4 -> {
                val builder = o as PopUpToScope
                builder.inclusive = true
                return Unit
            }
            5 -> {
                // Key selector used by NavLambda case 5.
                return (o as ChatMessage).id
            }
            6 -> {
                o as Boolean
                return Unit
            }
            7 -> {
                o as PlacementScope?
                return Unit
            }
            8 -> {
                return o as PainterSource?
            }
            9 -> {
                // Key selector that returns the conversation's id.
                return (o as ChatConversationListItem).id
            }
            10 -> {
                return (o as AttachedFile).id
            }
            11 -> {
                o as SemanticsPropertyReceiver
                return Unit
            }
            12 -> {
                o as SemanticsPropertyReceiver
                return Unit
            }
            13 -> {
                o as SemanticsPropertyReceiver
                return Unit
            }
            14 -> {
                return (o as ImageRequest).key
            }
            15 -> {
                o as SemanticsPropertyReceiver
                return Unit
            }
            16 -> {
                return (o as AttachedFile).name
            }
            17 -> {
                return SerialDescriptorsKt.a(o as ClassSerialDescriptorBuilder)
            }
            18 -> {
                return SerialDescriptorsKt.b(o as ClassSerialDescriptorBuilder)
            }
            19 -> {
                return JsonElementSerializer.a(o as ClassSerialDescriptorBuilder)
            }
            20 -> {
                return JsonObject.a(o as Map.Entry<*, *>?)
            }
            21 -> {
                val builder = o as JsonBuilder
                // Unknown JSON keys are skipped instead of failing the decode.
                builder.ignoreUnknownKeys = true
                return Unit
            }
            22 -> {
                val builder = o as JsonBuilder
                // Null properties are left out when encoding. Absent nullable fields decode as
                // null.
                builder.explicitNulls = false
                return Unit
            }
            23 -> {
                val element = o as ContextElement?
                return element as? Dispatcher
            }
            24 -> {
                // True only for an HttpLoggingInterceptor.
                return (o as Interceptor) is HttpLoggingInterceptor
            }
            else -> {
                // The broadest setup: it skips unknown keys and turns invalid or null input for
                // non-null fields into defaults. It also writes default values and accepts lenient
                // JSON.
                val builder = o as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.coerceInputValues = true
                builder.encodeDefaults = true
                builder.isLenient = true
                return Unit
            }
        }
    }
}
