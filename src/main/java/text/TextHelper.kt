/*
 * Combines several unrelated helpers in one class and its companion. An instance acts as a
 * rectangle Shape, as a zero-length animation spec that jumps straight to its target, as a
 * typeface resolver chosen by font weight, and as menu callbacks that do nothing. The companion
 * holds text utilities: HTML tag placeholders, size parsing, vertical gradients, deleting whole
 * spans around the cursor, hex formatting and typeface creation. setStreamingActive starts and
 * stops the streaming foreground service from the shared id collection in StreamingService.
 * Mutable state lives outside the instance, in that collection, in the companion's instance field
 * and in its cached float array.
 */
package text

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputConnection
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.content.ContextCompat
import androidx.emoji2.text.EmojiSpan
import app.quanevel.quanevel.service.StreamingService
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import java.math.BigInteger
import markup.UnitValue

/**
 * The constructor value kind only changes what toString returns.
 */
@Suppress("unused")
class TextHelper(
    val kind: Int,
) : Shape, MenuPresenter.Callback, VectorizedDurationBasedAnimationSpec<AnimationVector> {
    /**
     * Ignores both the menu and the closing flag.
     */
    @Suppress("unused")
    override fun onCloseMenu(
        menu: MenuBuilder,
        allMenusAreClosing: Boolean,
    ) {
        /* no-op */
    }

    /**
     * Returns false for every menu.
     */
    @Suppress("unused")
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean = false

    /**
     * Maps the weight's hundreds digit to a family name. For example, 300 gives 3 and
     * "sans-serif-light", while 600 and 700 fall through to plain "sans-serif".
     */
    fun createNamed(
        family: GenericFontFamily,
        weight: FontWeight,
        style: Int,
    ): Typeface {
        val w = weight.weight
        val androidFamily =
            when (w / 100) {
                in 0..1 -> "sans-serif-thin"
                in 2..3 -> "sans-serif-light"
                4 -> "sans-serif"
                5 -> "sans-serif-medium"
                in 8..10 -> "sans-serif-black"
                else -> "sans-serif"
            }

        // A named typeface is kept only if it differs from both the default typeface for this
        // weight and style and the generic one. Otherwise the family counts as unavailable and
        // "sans-serif" is created instead.
        val typefaceFromName =
            if (androidFamily.isNotEmpty()) {
                val typeface = createTypeface(androidFamily, weight, style)
                val defaultTypeface = Typeface.create(Typeface.DEFAULT, typefaceStyle(weight, style))
                val genericTypeface = createTypeface(null, weight, style)
                if (typeface != defaultTypeface && typeface != genericTypeface) {
                    typeface
                } else {
                    null
                }
            } else {
                null
            }

        return typefaceFromName ?: createTypeface("sans-serif", weight, style)
    }

    /**
     * No family name is passed, so normal upright text gets Typeface.DEFAULT and everything else
     * gets the default typeface for the style.
     */
    fun createDefault(
        weight: FontWeight,
        style: Int,
    ): Typeface = createTypeface(null, weight, style)

    /**
     * Fills the whole size from the origin; layout direction and density make no difference.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline = Outline.Rectangle(Rect(Offset.Zero, size))

    /**
     * Only a negative play time returns the initial value. Any time from zero on returns the
     * target, so together with zero delay and duration the animation completes at once.
     */
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector =
        if (playTimeNanos <
            0 * 1_000_000L
        ) {
            initialValue
        } else {
            targetValue
        }

    /**
     * Tracks active ids in StreamingService and touches the service only when the collection
     * changes between empty and non-empty. Example: add "a" starts the service, add "b" does
     * nothing, remove "a" does nothing, remove "b" stops it.
     */
    fun setStreamingActive(
        context: Context,
        id: String,
        active: Boolean,
    ) {
        // Locking on this instance keeps the emptiness check, the update and the start or stop
        // together for calls made through the same object.
        synchronized(this) {
            val activeServices = StreamingService.activeServices
            val wasEmpty = activeServices.isEmpty()

            if (active) {
                activeServices.add(id)
            } else {
                activeServices.remove(id)
            }

            val isNowEmpty = activeServices.isEmpty()
            // Adding an id that is already present, or removing one that is absent, leaves
            // emptiness unchanged, so no intent is sent.
            if (wasEmpty != isNowEmpty) {
                val intent = Intent(context, StreamingService::class.java)
                try {
                    if (active) {
                        ContextCompat.startForegroundService(context, intent)
                    } else if (StreamingService.foregrounded) {
                        StreamingService.foregrounded = false
                        context.stopService(intent)
                    }
                } catch (e: Exception) {
                    Log.e("StreamingService", "Failed to ${if (active) "start" else "stop"} foreground service", e)
                }
            }
        }
    }

    /**
     * Returns a new list with the registrar's components in their original order.
     */
    fun collectComponents(registrar: ComponentRegistrar): List<Component<*>> =
        registrar.components.map { it }
    /**
     * With zero delay and zero duration the spec ends immediately.
     */
    override val delayMillis: Int get() = 0
    override val durationMillis: Int get() = 0
    /**
     * Passes the starting velocity through unchanged at every play time.
     */
    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector = initialVelocity

    override fun toString(): String =
        when (kind) {
            3 -> "RectangleShape"
            else -> super.toString()
        }

    companion object {
        /**
         * Shared mutable holder on the companion; it starts as null.
         */
        var instance: TextHelper? = null

        /**
         * Gives placeholder text for tags that have no text content. br becomes a newline, img
         * becomes its non-empty alt text or else U+FFFC, the object replacement character, and
         * iframe becomes a no-break space. Any other tag returns null.
         */
        fun getHtmlTagText(element: HtmlElement): String? =
            when (element.tagName) {
                "br" -> "\n"
                "img" -> element.attributes()["alt"]?.takeIf { it.isNotEmpty() } ?: "\uFFFC"
                "iframe" -> "\u00A0"
                else -> null
            }

        /**
         * em sizes are multiplied by the font size; any other unit uses the value as pixels.
         * Adding 0.5 before truncating rounds halves up for non-negative values: 1.5em at 16 gives
         * 24, and 10.6 gives 11.
         */
        fun resolveSizeToPx(
            size: UnitValue,
            fontSize: Float,
        ): Int {
            val v = if (size.unit == "em") size.value * fontSize else size.value
            return (v + 0.5f).toInt()
        }

        /**
         * Scans from the end for the last digit. Everything up to that digit is the number and
         * anything after it is the unit: "12.5px" gives 12.5 with "px", and "14" gives 14 with a
         * null unit. "px", or a prefix that does not parse such as "1.2.3em", gives null.
         */
        fun parseSizeWithUnit(text: String?): UnitValue? {
            // Null and empty text return here, before the !! below can throw.
            if (TextUtils.isEmpty(text)) return null
            val len = text!!.length
            var index = len - 1
            val lastChar = index

            while (index > -1) {
                if (Character.isDigit(text[index])) {
                    try {
                        val floatSize = text.substring(0, index + 1).toFloat()
                        val unit = if (index == lastChar) null else text.substring(index + 1, len)
                        return UnitValue(unit, floatSize)
                    } catch (e: NumberFormatException) {
                        return null
                    }
                }
                index--
            }
            return null
        }

        fun createParagraphStyle(
            colors: List<Color>,
            startY: Float,
            mask: Int,
        ): Brush {
            // Mask bit 4 makes the gradient run downward without end, otherwise it ends at y 0.
            // Bit 2 starts it at the top instead of at startY. Example: mask 6 runs from 0 to
            // infinity; mask 0 with startY 40 runs from 40 up to 0.
            val endY = if (mask and 4 != 0) Float.POSITIVE_INFINITY else 0f
            val start = Offset(0f, if (mask and 2 != 0) 0f else startY)
            val end = Offset(0f, endY)
            return Brush.linearGradient(colors, start = start, end = end)
        }

        fun createSpanStyles(colorStops: Array<Pair<Float, Color>>): Brush {
            // The stops are fractions along a vertical line from the top that never ends.
            val stops = colorStops.copyOf()
            return Brush.linearGradient(
                *stops,
                start = Offset(0f, 0f),
                end = Offset(0f, Float.POSITIVE_INFINITY),
            )
        }

        /**
         * Acts only on a collapsed cursor. It builds a range of beforeLength and afterLength
         * around the cursor, widens it to cover every EmojiSpan that touches it, and deletes
         * that range in one batch edit. Example: cursor 5, before 2, after 0 chars gives 3..5, and
         * a span over 2..7 makes it delete 2..7. It returns false and deletes nothing when there
         * are no such spans.
         */
        fun deleteSpansAroundCursor(
            connection: InputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean,
        ): Boolean {
            if (editable == null || beforeLength < 0 || afterLength < 0) return false
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

            val startPos: Int
            val endPos: Int
            if (inCodePoints) {
                // Counts code points, so a surrogate pair counts as one and a broken pair aborts
                // the call.
                startPos = findStartAroundCursor(editable, selectionStart, Math.max(beforeLength, 0))
                endPos = findEndAroundCursor(editable, selectionEnd, Math.max(afterLength, 0), editable.length)
                if (startPos == -1 || endPos == -1) return false
            } else {
                // Character counts are clamped to the text bounds instead of failing.
                startPos = Math.max(selectionStart - beforeLength, 0)
                endPos = Math.min(selectionEnd + afterLength, editable.length)
            }

            val spans = editable.getSpans(startPos, endPos, EmojiSpan::class.java)
            if (spans == null || spans.isEmpty()) return false

            var minStart = startPos
            var maxEnd = endPos

            for (span in spans) {
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                minStart = Math.min(spanStart, minStart)
                maxEnd = Math.max(spanEnd, maxEnd)
            }

            // Clamped again so the widened range stays within the text.
            minStart = Math.max(minStart, 0)
            maxEnd = Math.min(maxEnd, editable.length)

            // The batch edit groups the deletion into a single change on the connection.
            connection.beginBatchEdit()
            editable.delete(minStart, maxEnd)
            connection.endBatchEdit()
            return true
        }

        // Moves back over the given number of code points; -1 on a broken surrogate pair
        private fun findStartAroundCursor(
            editable: Editable,
            start: Int,
            max: Int,
        ): Int {
            // Example with "a" followed by an emoji pair, start 3, max 1: index 2 is a low
            // surrogate and index 1 its high surrogate, so the result is 1. Running past the start
            // of the text returns 0 unless the scan stopped halfway through a pair.
            var i = max
            var startPos = start

            if (startPos < 0 || editable.length < startPos || i < 0) return -1

            var isSurrogate = false
            while (i != 0) {
                startPos--
                if (startPos < 0) {
                    if (isSurrogate) return -1
                    return 0
                }

                val c = editable[startPos]
                if (isSurrogate) {
                    if (!Character.isHighSurrogate(c)) return -1
                    i--
                    isSurrogate = false
                } else if (Character.isSurrogate(c)) {
                    // A high surrogate met before its low half means the cursor sits inside a
                    // pair.
                    if (Character.isHighSurrogate(c)) return -1
                    isSurrogate = true
                } else {
                    i--
                }
            }
            return startPos
        }

        // Moves forward over the given number of code points; -1 on a broken surrogate pair
        private fun findEndAroundCursor(
            editable: Editable,
            start: Int,
            max: Int,
            length: Int,
        ): Int {
            // Mirrors the backward scan: a high surrogate must be followed by a low one, and
            // reaching length stops the scan there unless it is halfway through a pair.
            var i = max
            var startPos = start

            if (startPos < 0 || length < startPos || i < 0) return -1

            var isSurrogate = false
            while (i != 0) {
                if (startPos >= length) {
                    if (isSurrogate) return -1
                    return length
                }

                val c = editable[startPos]
                if (isSurrogate) {
                    if (!Character.isLowSurrogate(c)) return -1
                    i--
                    startPos++
                    isSurrogate = false
                } else if (Character.isSurrogate(c)) {
                    // A low surrogate with no high surrogate before it means the start position
                    // splits a pair.
                    if (Character.isLowSurrogate(c)) return -1
                    startPos++
                    isSurrogate = true
                } else {
                    i--
                    startPos++
                }
            }
            return startPos
        }

        /**
         * Pads to two digits per byte in upper case: {0x0A, 0xFF} gives the format "%04X" and the
         * result "0AFF". The signum of 1 keeps the BigInteger non-negative, and the padding brings
         * back leading zero bytes as "00".
         */
        fun toHexString(bytes: ByteArray): String {
            val sb = StringBuilder("%0").append(bytes.size shl 1).append('X')
            return String.format(sb.toString(), *arrayOf(BigInteger(1, bytes)))
        }

        fun createTypeface(
            name: String?,
            weight: FontWeight,
            style: Int,
        ): Typeface {
            // Shortcut for unnamed, normal-weight, upright text.
            if (style == 0 && weight == FontWeight.Normal && (name == null || name.isEmpty())) {
                return Typeface.DEFAULT
            }
            // The same style value goes to Typeface.create when a name is given and to
            // Typeface.defaultFromStyle otherwise.
            val t = typefaceStyle(weight, style)
            return if (name != null && name.isNotEmpty()) {
                Typeface.create(name, t)
            } else {
                Typeface.defaultFromStyle(t)
            }
        }

        // Android typeface style: bold from weight 600 on, italic for FontStyle.Italic.
        private fun typefaceStyle(
            weight: FontWeight,
            style: Int,
        ): Int {
            val bold = weight >= FontWeight.W600
            val italic = FontStyle(style) == FontStyle.Italic
            return if (bold && italic) Typeface.BOLD_ITALIC else if (bold) Typeface.BOLD else if (italic) Typeface.ITALIC else Typeface.NORMAL
        }

        private var cachedFloatArray: FloatArray? = null

        /**
         * Allocates the array once and keeps it in cachedFloatArray. Later calls return that same
         * instance, so all callers share its contents.
         */
        fun getCachedFloatArray(): FloatArray = cachedFloatArray ?: FloatArray(0x5B).also { cachedFloatArray = it }
    }
}
