package shared

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.View
import android.view.autofill.AutofillId
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import app.quanevel.quanevel.R
import app.quanevel.quanevel.data.local.database.QuanevelDatabase
import app.quanevel.quanevel.data.remote.dto.response.ChatConversationListItem
import app.viewmodel.dispatch.h0_2
import b2.f0_2
import b2.s1_2
import app.login.j_2
import app.login.x_2
import app.cache.z_2
import c.g_2
import c.i
import c1.p_2
import c1.q_2
import app.config.b3_2
import app.config.t1_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.e0_2
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import app.ui.f1_2
import app.quanevel.ui.c1_2
import app.quanevel.ui.e1_2
import app.quanevel.ui.g1_2
import app.quanevel.ui.y0_2
import app.scenario.ui.k0
import j1.c0_2
import j1.p0_2
import j1.r0_2
import j1.v_2
import app.auth.d0_2
import app.auth.o0_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.text.NumberFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import k2.b0_2
import k2.g0_2
import k2.m_2
import m0.j3_2
import m0.m0_2
import m0.v0_2
import m0.v1_2
import p1.n_2
import p1.o_2
import p2.h_2
import q0.l_2
import q0.n0_2
import q0.s0_2
import q0.t0_2
import shared.f_2
import va.a0_2
import w2.k_2
import x.l0_2
import x.r_2
import app.model.w0_2
import app.model.x0_2
import z1.u0_2

abstract class ChatComposables {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    /**
     * This base version always throws; only an overriding implementation can build a typeface from
     * font info with fallback.
     */
    open fun typefaceWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Writes the stream to a file from a.a_2.N and loads the typeface from that path. The file is
     * deleted on every exit path, so nothing is left behind whether loading succeeds, returns null
     * or throws.
     */
    open fun typefaceFromStream(context: Context, stream: InputStream): Typeface? {
        // When no file is available, this returns null and leaves the stream unread.
        val file: File = a.a_2.N(context) ?: return null
        val typeface: Typeface?
        try {
            typeface = if (a.a_2.w(file, stream)) Typeface.createFromFile(file.path) else null
        } catch (error: RuntimeException) {
            file.delete()
            return null
        } catch (error: Throwable) {
            file.delete()
            throw error
        }
        file.delete()
        return typeface
    }

    /**
     * Same contract as typefaceFromStream, but the bytes come from resources by resourceId. The
     * path and style arguments are not read here.
     */
    open fun typefaceFromResource(context: Context, resources: Resources, resourceId: Int, path: String?, style: Int): Typeface? {
        val file: File = a.a_2.N(context) ?: return null
        val typeface: Typeface?
        try {
            typeface = if (a.a_2.v(file, resources, resourceId)) Typeface.createFromFile(file.path) else null
        } catch (error: RuntimeException) {
            file.delete()
            return null
        } catch (error: Throwable) {
            file.delete()
            throw error
        }
        file.delete()
        return typeface
    }

    // Picks the font whose weight and italic flag are closest to the requested style.
    open fun bestFontMatch(fonts: Array<k3.h_2>, style: Int): k3.h_2? {
        h9.d_2(19)
        // Bit 1 of style selects weight 700, otherwise 400. Bit 2 requests italic.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: k3.h_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts double and an italic mismatch adds only 1, so italic decides
            // only between fonts of equal weight. For style 3 (bold italic), an upright 700 scores
            // 1 and an italic 600 scores 200.
            val score = Math.abs(font.c - targetWeight) * 2 + (if (font.d == italic) 0 else 1)
            // The comparison is strict, so on a tie the earliest font in the array wins. An empty
            // array returns null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    /**
     * Returns a task chain for identifier and action. Which chain is used depends on whether the
     * provider settings mark EMAIL_PASSWORD_PROVIDER.
     */
    open fun runWithRecaptcha(auth: FirebaseAuth, identifier: String, action: RecaptchaAction): Task<*> {
        val fallback = d8.i(4, false)
        fallback.b = this
        // auth.j is read while holding auth's monitor, and config.c is read under config.a's
        // monitor.
        val config: c9.n_2? = synchronized(auth) {
            auth.j
        }
        if (config != null) {
            val enabled = synchronized(config.a) {
                val settings = config.c as zzagm?
                settings != null && settings.zzc("EMAIL_PASSWORD_PROVIDER")
            }
            // When enabled, config.h runs first, then fallback, then the ba.f_2 retry built from
            // the same identifier, config and action.
            if (enabled) {
                val task = config.h(identifier, false, action)
                val retry = ba.f_2(identifier, config, action, fallback)
                return task.continueWithTask(fallback).continueWithTask(retry)
            }
        }
        // Otherwise the chain starts from requestToken(null). The continuation carries action,
        // auth, identifier and fallback.
        val task = requestToken(null)
        val continuation = ba.f_2(1)
        continuation.b = action
        continuation.c = auth
        continuation.d = identifier
        continuation.e = fallback
        return task.continueWithTask(continuation)
    }

    abstract fun typefaceFromFamilyEntry(context: Context, entry: f3.f_2, resources: Resources, style: Int): Typeface?

    abstract fun typefaceFromFonts(context: Context, fonts: Array<k3.h_2>, style: Int): Typeface?

    abstract fun processResult(handler: ba.f_2, value: ia.i)

    abstract fun resolve(name: String): ia.l_2

    abstract fun requestToken(token: String?): Task<Any?>

    companion object {
        @JvmField
        var keyboardArrowRightIcon: p1.f_2? = null

        @JvmField
        var secondaryIcon: p1.f_2? = null

        // Returns a bitmap of drawable in the requested config. The drawable's own bitmap is
        // reused when it already fits; otherwise the drawable is rendered into a new bitmap.
        @JvmStatic
        fun drawableToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: x6.f_2,
            scale: x6.e_2,
            allowInexactSize: Boolean
        ): Bitmap {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // A null config, or one for which m8.a_2.g is true, is treated as ARGB_8888. Both
                // the reuse check and createBitmap below apply this same substitution.
                if (bitmap.config == (if (config != null && !m8.a_2.g(config)) config else Bitmap.Config.ARGB_8888)) {
                    // With allowInexactSize, any bitmap already in the right config is returned as
                    // is, whatever its size.
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val width = bitmap.width
                    val height = bitmap.height
                    val original = x6.f_2.c
                    // When size equals x6.f_2.c, the bitmap's own dimensions are the target. The
                    // bitmap is reused only if the multiplier from j0.c_2.H is exactly 1.0.
                    if (j0.c_2.H(width, height, if (size == original) bitmap.width else a7.e_2.d(size.a, scale),
                            if (size == original) bitmap.height else a7.e_2.d(size.b, scale), scale) == 1.0) {
                        return bitmap
                    }
                }
            }
            // Rendering works on the mutated drawable. Its bounds are changed here and put back
            // before returning.
            val mutated = drawable.mutate()
            val isBitmap = mutated is BitmapDrawable
            var width = (if (isBitmap) mutated as BitmapDrawable else null)?.bitmap?.width ?: mutated.intrinsicWidth
            var height = 512
            // A missing or non-positive intrinsic width or height falls back to 512. A drawable
            // with no intrinsic size therefore starts from 512x512 before scaling.
            if (width <= 0) {
                width = 512
            }
            val intrinsicHeight = (if (isBitmap) mutated as BitmapDrawable else null)?.bitmap?.height ?: mutated.intrinsicHeight
            if (intrinsicHeight > 0) {
                height = intrinsicHeight
            }
            val original = x6.f_2.c
            // The multiplier is applied to both dimensions, so the aspect ratio is kept. For
            // example, 100x50 with multiplier 2.0 gives 200x100.
            val multiplier = j0.c_2.H(width, height, if (size == original) width else a7.e_2.d(size.a, scale),
                    if (size == original) height else a7.e_2.d(size.b, scale), scale)
            val bitmapWidth = lb.a_2.o0(width * multiplier)
            val bitmapHeight = lb.a_2.o0(multiplier * height)
            val result = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                    if (config == null || m8.a_2.g(config)) Bitmap.Config.ARGB_8888 else config)
            // The current bounds are saved because setBounds below changes them for drawing.
            // Restoring them leaves the caller's drawable laid out as before.
            val bounds = mutated.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            mutated.setBounds(0, 0, bitmapWidth, bitmapHeight)
            mutated.draw(Canvas(result))
            mutated.setBounds(left, top, right, bottom)
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: ByteArrayOutputStream) {
            // The input is read in 8192-byte chunks until read returns a negative value. A
            // zero-length read just loops again.
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            // Neither stream is closed here; the caller owns both.
            while (read >= 0) {
                output.write(buffer, 0, read)
                read = input.read(buffer)
            }
        }

        // Returns a cached g0.b_2 when one matches the arguments, otherwise creates one.
        // layoutDirection and fontResolver are compared by identity, style by equality, and
        // density by density.b().
        @JvmStatic
        fun resolveConstrainer(
            previous: g0.b_2?,
            layoutDirection: k_2,
            style: g0_2,
            density: w2.b_2,
            fontResolver: h_2
        ): g0.b_2 {
            // The caller's previous value is tried first, so repeated calls with the same inputs
            // allocate nothing.
            if (previous != null && layoutDirection === previous.a && style == previous.b &&
                    density.b() == previous.c.a && fontResolver === previous.d) {
                return previous
            }
            // g0.b_2.h is a single static entry shared by all callers. It is checked second.
            val last = g0.b_2.h
            if (last != null && layoutDirection === last.a && style == last.b &&
                    density.b() == last.c.a && fontResolver === last.d) {
                return last
            }
            val resolvedStyle = j0.c_2.X(style, layoutDirection)
            val densityValue = density.b()
            val fontScale = density.r()
            val snapshot = w2.c_2(densityValue, fontScale)
            val created = g0.b_2(layoutDirection, resolvedStyle, snapshot, fontResolver)
            // Every miss overwrites the shared entry with the new value.
            g0.b_2.h = created
            return created
        }

        @JvmStatic
        fun autofillIdFor(view: View): f2.a_2? {
            // AutofillId exists only from API 26, so older devices get null.
            if (Build.VERSION.SDK_INT >= 26) {
                val id: AutofillId = f2.f_2.a(view)
                return f2.a_2(id)
            }
            return null
        }

        @JvmStatic
        fun eventKey(event: KeyEvent): Long {
            return f_2.d(event.keyCode)
        }

        @JvmStatic
        fun keyboardArrowRight(): p1.f_2 {
            // The vector is built on first use and then kept in the static field. Concurrent first
            // calls may each build one; the last write stays.
            val cached = keyboardArrowRightIcon
            if (cached != null) {
                return cached
            }
            // Viewport and size are 24x24. The path below draws the arrow and is closed by
            // p1.k_2.c.
            val builder = p1.e_2("AutoMirrored.Filled.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
            val fill = r0_2(v_2.b)
            val path = ArrayList<Any?>(32)
            path.add(o_2(8.59f, 16.59f))
            path.add(n_2(13.17f, 12.0f))
            path.add(n_2(8.59f, 7.41f))
            path.add(n_2(10.0f, 6.0f))
            path.add(p1.v_2(6.0f, 6.0f))
            path.add(p1.v_2(-6.0f, 6.0f))
            path.add(p1.v_2(-1.41f, -1.41f))
            path.add(p1.k_2.c)
            p1.e_2.a(builder, path, fill)
            val icon = builder.b()
            keyboardArrowRightIcon = icon
            return icon
        }

        // Returns the line at position, or -1 when the point lies outside that line's box.
        @JvmStatic
        fun lineAtPosition(layout: m_2, position: Long, viewConfiguration: b3_2?): Int {
            val slop: Float
            // Without a view configuration the slop is 0, so the test uses the exact line box.
            if (viewConfiguration != null) {
                slop = viewConfiguration.f()
            } else {
                slop = 0.0f
            }
            val line = layout.c(i1.c_2.f(position))
            // i1.c_2.f(position) must lie between layout.d(line) and layout.b(line).
            // i1.c_2.e(position) must lie between 0 and layout.d. Each bound is widened by slop.
            if (!(i1.c_2.f(position) < layout.d(line) - slop) && !(i1.c_2.f(position) > layout.b(line) + slop) &&
                    !(i1.c_2.e(position) < -slop) && !(i1.c_2.e(position) > layout.d + slop)) {
                return line
            }
            return -1
        }

        // Walks the node chain of layoutNode looking for the first s1_2 whose f0() is true.
        // Returns null when none is found.
        @JvmStatic
        fun outerMergingSemanticsNode(layoutNode: f0_2): s1_2? {
            var node: p_2? = layoutNode.A.f as p_2
            val aggregate = node!!.d and 8
            var found: p_2? = null
            // When bit 8 is absent from the head node's d field, the walk is skipped entirely.
            if (aggregate != 0) {
                outer@ while (node != null) {
                    if ((node.c_3 and 8) != 0) {
                        var current: p_2? = node
                        var stack: s0.d_2? = null
                        while (current != null) {
                            if (current is s1_2) {
                                if (current.f0()) {
                                    found = current
                                    break@outer
                                }
                            } else if ((current.c_3 and 8) != 0 && current is b2.n_2) {
                                // Delegated children carrying bit 8 are visited depth first. A
                                // single matching child is followed directly, so the stack is only
                                // allocated when there are two or more.
                                var child: p_2? = current.s_3
                                var count = 0
                                while (child != null) {
                                    if ((child.c_3 and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            // The stack starts with room for 16 entries. The child
                                            // already chosen is pushed before the second one, so
                                            // neither is lost.
                                            if (stack == null) {
                                                stack = s0.d_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.f
                                }
                                // With exactly one matching child, the loop continues into that
                                // child without touching the stack.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Otherwise the next node to visit comes from the stack through
                            // b2.f_2.f. When that yields null, the inner walk ends.
                            current = b2.f_2.f(stack)
                        }
                    }
                    // The outer walk stops at the first node whose d field lacks bit 8; nodes
                    // after it are not visited.
                    if ((node.d and 8) == 0) {
                        break
                    }
                    node = node.f
                }
            }
            return found as s1_2?
        }

        // Returns the range packed by layout.f for rect. The rect is first moved by
        // coordinates.w(0L).
        @JvmStatic
        fun textRangeForRect(manager: f1_2, rect: i1.d_2, granularity: Int): Long {
            val layout: m_2? = manager.d()?.a?.b
            val coordinates = manager.c()
            // Both the layout and the coordinates must be present. If either is null, the
            // k2.f0_2.b marker is returned instead of a range.
            if (layout != null && coordinates != null) {
                return layout.f(rect.i(coordinates.w(0L)), granularity, b0_2.b)
            }
            return k2.f0_2.b
        }

        // KeyEvent.ACTION_DOWN (0) maps to 2 and ACTION_UP (1) maps to 1. Any other action maps to
        // 0.
        @JvmStatic
        fun eventType(event: KeyEvent): Int {
            val action = event.action
            if (action != 0) {
                if (action != 1) {
                    return 0
                }
                return 1
            }
            return 2
        }

        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            // True only for the seven Character.getType categories listed here.
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        @JvmStatic
        fun isWhitespaceOrNbsp(codePoint: Int): Boolean {
            // Character.isWhitespace does not count code point 160, so it is added explicitly.
            return Character.isWhitespace(codePoint) || codePoint == 160
        }

        // Whitespace that does not break the line.
        @JvmStatic
        fun isInlineWhitespace(codePoint: Int): Boolean {
            if (isWhitespaceOrNbsp(codePoint)) {
                val type = Character.getType(codePoint)
                // Whitespace of category 13 or 14, and code point 10, is excluded. Every other
                // whitespace, including 160, counts as inline.
                if (type != 14 && type != 13 && codePoint != 10) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun queryDatabase(db: QuanevelDatabase, sqLiteQuery: e5.d_2): Cursor {
            return db.n(sqLiteQuery)
        }

        // Finds the emoji metadata table ('meta' table, 'Emji'/'emji' entry) in the font file.
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadataList(buffer: MappedByteBuffer): j4.b_2 {
            // Reads from a duplicate, so the caller's buffer keeps its own position and byte
            // order.
            val buf = buffer.duplicate()
            // The header and table directory are read big-endian.
            buf.order(ByteOrder.BIG_ENDIAN)
            (buf as Buffer).position(buf.position() + 4)
            // The table count is read unsigned. More than 100 tables is rejected as unreadable
            // before any record is walked.
            val tableCount = buf.getShort().toInt() and 0xffff
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (buf as Buffer).position(buf.position() + 6)
            var groupIndex = 0
            var tableIndex = 0
            var metaOffset = -1L
            while (true) {
                if (tableIndex >= tableCount) {
                    metaOffset = -1L
                    break
                }
                // Each directory record is 16 bytes: a tag, 4 skipped bytes, an unsigned offset
                // and 4 more skipped bytes. With 12 tables, at most 192 bytes are read here.
                val tag = buf.getInt()
                (buf as Buffer).position(buf.position() + 4)
                // The offset is kept as an unsigned value in a Long, so high values do not turn
                // negative at this point.
                metaOffset = buf.getInt().toLong() and 0xffffffffL
                (buf as Buffer).position(buf.position() + 4)
                if (1835365473 == tag) {
                    break
                }
                tableIndex++
            }
            // When no record has the wanted tag, metaOffset is -1 and the method ends with the
            // IOException below.
            if (metaOffset != -1L) {
                // The offset counts from the start of the buffer, so the skip is taken relative to
                // the current position.
                val skip = (metaOffset - buf.position()).toInt()
                (buf as Buffer).position(buf.position() + skip)
                (buf as Buffer).position(buf.position() + 12)
                // Map records follow 12 bytes into the table. Each record is 12 bytes: tag, offset
                // and a third int that is not used.
                val groupCount = buf.getInt().toLong() and 0xffffffffL
                while (groupIndex < groupCount) {
                    // Records with either of the two accepted tags end the search. The first match
                    // is used and later ones are ignored.
                    val groupTag = buf.getInt()
                    val groupOffset = buf.getInt().toLong() and 0xffffffffL
                    buf.getInt()
                    if (1164798569 != groupTag && 1701669481 != groupTag) {
                        groupIndex++
                        continue
                    }
                    (buf as Buffer).position((groupOffset + metaOffset).toInt())
                    // The map offset is relative to the start of the table, which is why
                    // metaOffset is added before seeking.
                    val list = j4.b_2()
                    // The data behind the map is little-endian, unlike the header, so the order is
                    // switched before reading it.
                    buf.order(ByteOrder.LITTLE_ENDIAN)
                    // The int at the map start is an offset to the root table, counted from that
                    // same position.
                    val rootOffset = buf.getInt(buf.position())
                    val tablePosition = buf.position() + rootOffset
                    list.d = buf
                    list.a = tablePosition
                    // The root table's first int is subtracted from its own position to reach its
                    // vtable.
                    val vtable = tablePosition - buf.getInt(tablePosition)
                    list.b = vtable
                    // c holds the short at the vtable start. The buffer, table position and vtable
                    // position are kept in the list for later reads.
                    list.c = (list.d as ByteBuffer).getShort(vtable).toInt()
                    return list
                }
            }
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(input: InputStream): ByteArray {
            // available() is only an estimate, so it serves as a starting capacity of at least
            // 8192, and the buffer grows as needed.
            val output = ByteArrayOutputStream(Math.max(8192, input.available()))
            copyStream(input, output)
            return output.toByteArray()
        }

        // Returns a launcher tied to the activity result registry. Registration is redone when the
        // registry, key, contract or callback changes.
        @JvmStatic
        fun rememberLauncher(contract: lb.a_2, onResult: jb.c_2, composer: q0.o_2, changed: Int): i {
            app.quanevel.quanevel.R(-1408504823)
            q0.d_2.M(contract, composer)
            val currentOnResult = q0.d_2.M(onResult, composer)
            val key = t2.b_2.H(arrayOfNulls<Any>(0), null, c.c_2.b, composer, 3072, 6) as String
            app.quanevel.quanevel.R(1418020823)
            // When no registry owner is provided through g_2.a, the Context is unwrapped through
            // ContextWrapper layers until one implements e.h_2.
            var registryOwner = composer.k(g_2.a) as e.h_2?
            if (registryOwner == null) {
                var context: Context? = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                // The search ends at the first matching wrapper, or at the first non-wrapper. A
                // non-wrapper yields null, and the method then throws.
                while (true) {
                    if (context is ContextWrapper) {
                        if (context !is e.h_2) {
                            context = context.baseContext
                            continue
                        }
                    } else {
                        context = null
                    }
                    registryOwner = context as e.h_2?
                    break
                }
            }
            composer.p(false)
            if (registryOwner == null) {
                throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
            }
            val registry = registryOwner.k()
            app.quanevel.quanevel.R(-1672765924)
            // The holder and the launcher are created once per call site and kept. The returned
            // launcher stays the same object across recompositions.
            var holderValue = composer.G()
            val empty = l_2.a
            if (holderValue === empty) {
                holderValue = c.a_2()
                composer.a0(holderValue)
            }
            val holder = holderValue as c.a_2
            composer.p(false)
            app.quanevel.quanevel.R(-1672765850)
            var launcherValue = composer.G()
            if (launcherValue === empty) {
                launcherValue = i(holder)
                composer.a0(launcherValue)
            }
            val launcher = launcherValue as i
            composer.p(false)
            app.quanevel.quanevel.R(-1672765582)
            // Registration is rebuilt when any of the holder, registry, key, contract or current
            // callback changes.
            val registerChanged = composer.f(holder) or composer.f(registry) or composer.f(key) or
                    composer.f(contract) or composer.f(currentOnResult)
            var registerValue = composer.G()
            if (registerChanged || registerValue === empty) {
                registerValue = a3.k_2(holder, registry, key, contract, currentOnResult)
                composer.a0(registerValue)
            }
            val register = registerValue as jb.c_2
            composer.p(false)
            // The effect is re-keyed only on registry, key and contract. A new onResult alone does
            // not restart it.
            val effectChanged = composer.f(registry) or composer.f(key) or composer.f(contract)
            var effectValue = composer.G()
            if (effectChanged || effectValue === empty) {
                effectValue = q0.b0_2(register)
                composer.a0(effectValue)
            }
            composer.p(false)
            return launcher
        }

        @JvmStatic
        fun setOnBackPressedDispatcherOwner(view: View, owner: h0_2) {
            // Stored as a tag on view, replacing any owner set earlier on the same view.
            view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner)
        }

        @JvmStatic
        fun setResultOrException(status: Status, result: Any?, source: TaskCompletionSource<Any?>) {
            // When status.b() holds, the task succeeds with result. Otherwise it fails with the
            // exception built from status. A TaskCompletionSource accepts only one completion, so
            // a second call on the same source throws.
            if (status.b()) {
                source.setResult(result)
                return
            }
            source.setException(e0_2.k(status))
        }

        // Side panel listing conversations. The list is filtered by the search text and grouped
        // under date labels, with the profile card below it.
        @JvmStatic
        fun Sidebar(
            state: j6.g_2,
            showCredits: Boolean,
            onSelectSection: jb.c_2,
            onOpenChat: jb.c_2,
            onDeleteChat: jb.c_2,
            onLoadMore: jb.a_2,
            onOpenSettings: jb.a_2,
            composer: q0.o_2,
            changed: Int
        ) {
            var conversations: Iterable<*> = state.l
            composer.S(1921419813)
            // Each argument takes a 3-bit slot, set to 4 or 2 by the check on it. The slots sit at
            // 2, 16, 128, 1024, 8192, 65536 and 524288 for the seven arguments.
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.g(showCredits)) 32 else 16) or
                    (if (composer.h(onSelectSection)) 256 else 128) or (if (composer.h(onOpenChat)) 2048 else 1024) or
                    (if (composer.h(onDeleteChat)) 16384 else 8192) or (if (composer.h(onLoadMore)) 131072 else 65536) or
                    (if (composer.h(onOpenSettings)) 1048576 else 524288)
            // 0x92493 keeps bit 0 and the 2-bit of all seven slots. 599186 (0x92492) means every
            // slot reads 2 with bit 0 clear, and only then, if composer.x() also holds, is the
            // body replaced by composer.K().
            if ((0x92493 and dirty) == 599186 && composer.x()) {
                composer.K()
            } else {
                val noInputs = arrayOfNulls<Any>(0)
                composer.Q(-2017118495)
                var queryInit = composer.G()
                val empty = l_2.a
                if (queryInit === empty) {
                    queryInit = j_2(4)
                    composer.a0(queryInit)
                }
                val queryFactory = queryInit as jb.a_2
                composer.p(false)
                val searchQuery = t2.b_2.H(noInputs, null, queryFactory, composer, 3072, 6) as s0_2
                composer.Q(-2017116921)
                var pendingValue = composer.G()
                if (pendingValue === empty) {
                    pendingValue = q0.d_2.J(null, n0_2.f)
                    composer.a0(pendingValue)
                }
                val pendingDelete = pendingValue as s0_2
                composer.p(false)
                // The search text is passed through rb.k_2.v0 before matching, so the filter and
                // the cache key use that form.
                val query = rb.k_2.v0(searchQuery.value as String).toString()
                composer.Q(-2017113028)
                val filterChanged = composer.f(conversations) or composer.f(query)
                var filteredValue = composer.G()
                if (filterChanged || filteredValue === empty) {
                    // An empty query keeps the original conversation list object, with no copy.
                    if (query.length != 0) {
                        val matches = ArrayList<Any?>()
                        for (entry in conversations) {
                            if (rb.k_2.S((entry as ChatConversationListItem).name, query, true)) {
                                matches.add(entry)
                            }
                        }
                        conversations = matches
                    }
                    composer.a0(conversations)
                    filteredValue = conversations
                }
                val visible = filteredValue as List<*>
                composer.p(false)
                composer.Q(-2017101747)
                val groupsChanged = composer.f(visible)
                var groupsValue = composer.G()
                if (groupsChanged || groupsValue === empty) {
                    // Groups are rebuilt only when the visible list changes. Each group is a pair
                    // of a label and its items.
                    val groups = ArrayList<Any?>()
                    groupsValue = groups
                    for (element in visible) {
                        val item = element as ChatConversationListItem
                        val updatedAt = item.updatedAt
                        var parsed: Any?
                        try {
                            // updatedAt is first parsed as an offset timestamp. Text without an
                            // offset is retried as a local timestamp taken as UTC.
                            parsed = OffsetDateTime.parse(updatedAt).toInstant()
                        } catch (error: Throwable) {
                            parsed = f_2.r(error)
                        }
                        // The second parse runs only when the first one failed.
                        if (ua.o_2.a(parsed) != null) {
                            try {
                                parsed = LocalDateTime.parse(updatedAt).toInstant(ZoneOffset.UTC)
                            } catch (error: Throwable) {
                                parsed = f_2.r(error)
                            }
                        }
                        // When both parses fail the label is null. Such items still form groups,
                        // under a null label.
                        if (parsed is ua.n_2) {
                            parsed = null
                        }
                        val instant = parsed as Instant?
                        val label: Any?
                        if (instant != null) {
                            val now = Instant.now()
                            val zone = ZoneId.systemDefault()
                            val locale = Locale.getDefault()
                            val date = instant.atZone(zone).toLocalDate()
                            val today = now.atZone(zone).toLocalDate()
                            // Day labels use the device time zone. An item from the current local
                            // day gets m6.c_2.a, and one from the day before gets m6.d_2.a.
                            if (date == today) {
                                label = m6.c_2.a
                            } else if (date == today.minusDays(1L)) {
                                label = m6.d_2.a
                            } else if (Duration.between(instant, now).compareTo(Duration.ofDays(7L)) < 0) {
                                label = m6.b_2.a
                            } else {
                                // Older items are labelled with the full standalone month name in
                                // the default locale.
                                var monthName = date.month.getDisplayName(TextStyle.FULL_STANDALONE, locale)
                                if (monthName.length > 0) {
                                    val builder = StringBuilder()
                                    val first = monthName[0]
                                    var upper = first.toString().uppercase(locale)
                                    // When uppercasing the first letter yields several chars (for
                                    // example ß becomes SS), only the first stays upper and the
                                    // rest are lowercased. U+0149 keeps its full expansion.
                                    if (upper.length > 1) {
                                        if (first != '\u0149') {
                                            val head = upper[0]
                                            val rest = upper.substring(1).lowercase(Locale.ROOT)
                                            upper = head + rest
                                        }
                                    } else {
                                        // When the locale uppercase of a single char matches the
                                        // root-locale uppercase, the title-case form is used
                                        // instead. This matters for letters whose title case
                                        // differs from upper case.
                                        val rootUpper = first.toString().uppercase(Locale.ROOT)
                                        if (upper == rootUpper) {
                                            upper = Character.toTitleCase(first).toString()
                                        }
                                    }
                                    monthName = builder.append(upper).append(monthName.substring(1)).toString()
                                }
                                // The year is appended, after a space, only when it differs from
                                // the current year.
                                monthName = if (date.year != today.year) monthName + " " + date.year else monthName
                                label = m6.a_2(monthName)
                            }
                        } else {
                            label = null
                        }
                        // Only the most recent group is compared. Items join it when their label
                        // is equal; otherwise a new group starts. Labels today, today, yesterday,
                        // today therefore give three groups, so the input must already be in date
                        // order for one group per label.
                        val lastGroup = va.l_2.c0(groups) as ua.l_2?
                        if ((if (lastGroup != null) lastGroup.a as m6.e_2? else null) == label && !groups.isEmpty()) {
                            ((va.l_2.b0(groups) as ua.l_2).b as MutableList<Any?>).add(item)
                        } else {
                            // The emptiness check above matters because with no groups, a null
                            // lastGroup label would equal a null item label, and the item would be
                            // added to a group that does not exist.
                            val members = va.m_2.G(arrayOf(item))
                            groups.add(ua.l_2(label, members))
                        }
                    }
                    composer.a0(groupsValue)
                }
                val grouped = groupsValue as List<*>
                composer.p(false)
                val fillMax: FillElement = androidx.compose.foundation.layout.d_2.c
                val background = androidx.compose.foundation.a_2.b(fillMax, l6.g_2.b(composer), j1.q_2.a)
                val column = r_2.a(x.i.c, c1.b_2.q, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnModifier = c1.a_2.c(background, composer)
                val factory = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                val setPolicy = b2.j_2.f
                q0.d_2.Q(column, setPolicy, composer)
                val setLocals = b2.j_2.e
                q0.d_2.Q(columnLocals, setLocals, composer)
                val setKey = b2.j_2.g
                if (composer.O || composer.G() != columnKey) {
                    t0_2.m(columnKey, composer, columnKey, setKey)
                }
                val setModifier = b2.j_2.d
                q0.d_2.Q(columnModifier, setModifier, composer)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                val weight = LayoutWeightElement(1.0f, true)
                val listBox = x.n_2.e(c1.b_2.a, false)
                val listKey = composer.P
                val listLocals = composer.m()
                val listModifier = c1.a_2.c(weight, composer)
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(listBox, setPolicy, composer)
                q0.d_2.Q(listLocals, setLocals, composer)
                if (composer.O || composer.G() != listKey) {
                    t0_2.m(listKey, composer, listKey, setKey)
                }
                q0.d_2.Q(listModifier, setModifier, composer)
                val focusManager = composer.k(t1_2.g) as h1.g_2
                val statusBarTop = x.b_2.d(l0_2.e(composer).f, composer).b()
                val topInset = l6.g_2.c
                val fadeHeight = l6.g_2.b
                // The top padding adds the status bar, the header inset and the fade height, so
                // the first row starts below the header overlay.
                val contentPadding = androidx.compose.foundation.layout.a_2.b(statusBarTop + topInset + fadeHeight, 0.0f, 13)
                composer.Q(-1149768836)
                // The list content is rebuilt when the onOpenChat, onSelectSection or onLoadMore
                // slots read 4, or when any of the listed values change.
                val contentChanged = ((dirty and 0x1c00) == 2048) or
                        (composer.h(state) or ((dirty and 0x380) == 256) or composer.f(searchQuery) or composer.h(visible) or
                                composer.h(grouped) or composer.h(focusManager)) or
                        ((0x70000 and dirty) == 131072)
                var contentValue = composer.G()
                if (contentChanged || contentValue === empty) {
                    val content = d6.e_2(state, visible, grouped, onSelectSection, searchQuery, focusManager, onOpenChat,
                            pendingDelete, onLoadMore)
                    composer.a0(content)
                    contentValue = content
                }
                val listContent = contentValue as jb.c_2
                composer.p(false)
                a0_2.d(fillMax, null, contentPadding, null, null, null, false, listContent, composer, 6, 250)
                l6.o_2.o(null, 46f, 40f, composer, 432, 1)
                val headerModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.d_2.d(
                                androidx.compose.foundation.layout.a_2.l(x.b_2.l(c1.n_2.b), 0.0f, topInset, 0.0f, 0.0f, 13),
                                fadeHeight),
                        20f, 0.0f, 2)
                val headerBox = x.n_2.e(c1.b_2.d, false)
                val headerKey = composer.P
                val headerLocals = composer.m()
                val headerMaterialized = c1.a_2.c(headerModifier, composer)
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(headerBox, setPolicy, composer)
                q0.d_2.Q(headerLocals, setLocals, composer)
                if (composer.O || composer.G() != headerKey) {
                    t0_2.m(headerKey, composer, headerKey, setKey)
                }
                q0.d_2.Q(headerMaterialized, setModifier, composer)
                l6.o_2.a(0.0f, null, composer, 0, 3)
                composer.p(true)
                composer.p(true)
                // State and showCredits keep slots 0 and 1. The onOpenSettings slot moves down 12
                // bits into slot 2, so 1048576 becomes 256, the value ProfileCard expects for its
                // onClick.
                ProfileCard(state, showCredits, onOpenSettings, composer, (dirty and 0x7e) or ((dirty shr 12) and 0x380))
                composer.p(true)
                // A conversation held in pendingDelete opens the confirmation dialog. While it is
                // null, nothing is shown.
                val selected = pendingDelete.value as ChatConversationListItem?
                if (selected != null) {
                    composer.Q(-772836446)
                    var dismissValue = composer.G()
                    if (dismissValue === empty) {
                        dismissValue = b6.d_2(pendingDelete, 9)
                        composer.a0(dismissValue)
                    }
                    val onDismiss = dismissValue as jb.a_2
                    composer.p(false)
                    v0_2.a(onDismiss, y0.f_2.b(1063571232, d6.j_2(onDeleteChat, selected, pendingDelete, 0), composer), null,
                            y0.f_2.b(-1685312162, x_2(pendingDelete, 1), composer), y0_2.i,
                            y0.f_2.b(633813691, c6.o_2(selected, 1), composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer,
                            1772598, 16276)
                }
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = b6.g_2(state, showCredits, onSelectSection, onOpenChat, onDeleteChat, onLoadMore, onOpenSettings, changed)
            }
        }

        @JvmStatic
        fun shadow(modifier: q_2, elevation: Float, shape: p0_2, ambientColor: Long, spotColor: Long, defaults: Int): q_2 {
            val clip: Boolean
            // Float.compare ranks NaN above 0, so a NaN elevation counts as positive and adds the
            // shadow layer.
            if (java.lang.Float.compare(elevation, 0f) > 0) {
                clip = true
            } else {
                clip = false
            }
            // Bits 8 and 0x10 of defaults replace the given ambient and spot colors with c0_2.a.
            val ambient = if ((defaults and 8) != 0) c0_2.a else ambientColor
            val spot = if ((defaults and 0x10) != 0) c0_2.a else spotColor
            // A zero or negative elevation returns the modifier unchanged, with no layer added.
            if (java.lang.Float.compare(elevation, 0f) <= 0 && !clip) {
                return modifier
            }
            return modifier.k(ShadowGraphicsLayerElement(elevation, shape, clip, ambient, spot))
        }


        @JvmStatic
        fun ConversationRow(
            item: ChatConversationListItem,
            selected: Boolean,
            onClick: jb.a_2,
            onLongClick: jb.a_2,
            composer: q0.o_2,
            changed: Int
        ) {
            composer.S(-1023553136)
            val dirty = changed or (if (composer.f(item)) 4 else 2) or (if (composer.g(selected)) 32 else 16) or
                    (if (composer.h(onClick)) 256 else 128) or (if (composer.h(onLongClick)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.K()
            } else {
                val padding = 12f
                val shape = c0.e_2.a(padding)
                val clipped = lb.a_2.U(androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.j(c1.n_2.b, 8f, 0.0f, 2), 1.0f), shape)
                composer.Q(-1037700434)
                // Unselected rows use v_2.h as the background.
                val background = if (selected) l6.g_2.f(composer) else v_2.h
                composer.p(false)
                // The long-click label is the common_delete string. onLongClick is expected to
                // start deletion.
                val clickable = androidx.compose.foundation.a_2.g(androidx.compose.foundation.a_2.b(clipped, background, j1.q_2.a),
                        lb.a_2.s0(R.string.common_delete, composer), onLongClick, onClick, 39)
                composer.Q(-1037690917)
                // The semantics block is rebuilt only when the selected slot reads 32, meaning
                // that argument changed.
                val selectedChanged = (dirty and 0x70) == 32
                var semanticsValue = composer.G()
                if (selectedChanged || semanticsValue === l_2.a) {
                    semanticsValue = d6.c_2(1, selected)
                    composer.a0(semanticsValue)
                }
                val semantics = semanticsValue as jb.c_2
                composer.p(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.e(
                        i2.l_2.a(clickable, false, semantics), 44f, Float.NaN), padding, 0.0f, 2)
                val box = x.n_2.e(c1.b_2.d, false)
                val boxKey = composer.P
                val boxLocals = composer.m()
                val boxModifier = c1.a_2.c(rowModifier, composer)
                val factory = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(box, b2.j_2.f, composer)
                q0.d_2.Q(boxLocals, b2.j_2.e, composer)
                val setKey = b2.j_2.g
                if (composer.O || composer.G() != boxKey) {
                    t0_2.m(boxKey, composer, boxKey, setKey)
                }
                q0.d_2.Q(boxModifier, b2.j_2.d, composer)
                val name = item.name
                val style = l6.r_2.c
                j3_2.b(name, null, l6.g_2.h(composer), 0L, null, null, 0L, null, 0L, 2, false, 1, 0, style, composer, 0,
                        1575984, 55290)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.a_2(item, selected, onClick, onLongClick, changed)
            }
        }

        @JvmStatic
        fun throwUnsupportedType(name: String): Nothing {
            val hint = t0_2.h("If you wish to display this ", name, ", use androidx.compose.foundation.Image.")
            throw IllegalArgumentException("Unsupported type: " + name + ". " + hint)
        }


        // Rejects request data and settings that cannot be handled here, with an
        // IllegalArgumentException that names the problem.
        @JvmStatic
        fun validateRequest(request: p7.g_2) {
            val data: Any? = request.b
            // An unbuilt builder gets its own message pointing to build().
            if (data is p7.d_2) {
                throw IllegalArgumentException("Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?")
            }
            if (data is j1.h_2) {
                throwUnsupportedType("ImageBitmap")
            }
            if (data is p1.f_2) {
                throwUnsupportedType("ImageVector")
            }
            if (data is o1.b_2) {
                throwUnsupportedType("Painter")
            }
            // The request must not carry a target or a lifecycle; both checks throw when one is
            // set.
            if (request.c != null) {
                throw IllegalArgumentException("request.target must be null.")
            }
            if (b7.q_2.d(request, p7.i.f) as androidx.lifecycle.p_2? != null) {
                throw IllegalArgumentException("request.lifecycle must be null.")
            }
        }

        @JvmStatic
        fun ImagePreviewDialog(
            bitmap: Bitmap?,
            png: ByteArray,
            prompt: String,
            onEdit: jb.a_2,
            onDismiss: jb.a_2,
            composer: q0.o_2,
            changed: Int
        ) {
            composer.S(1822492722)
            val dirty = changed or (if (composer.h(bitmap)) 4 else 2) or (if (composer.h(png)) 32 else 16) or
                    (if (composer.f(prompt)) 256 else 128) or (if (composer.h(onEdit)) 2048 else 1024) or
                    (if (composer.h(onDismiss)) 16384 else 8192)
            if ((dirty and 0x2493) == 9362 && composer.x()) {
                composer.K()
            } else {
                // The onDismiss slot (8192/16384) is shifted down 12 bits to slot 0, so 16384
                // becomes 4.
                lb.a_2.h(onDismiss, a3.a0_2(1, false, false),
                        y0.f_2.b(-394520631, f6.a0_2(1, bitmap, prompt, onDismiss, onEdit, png), composer), composer,
                        ((dirty shr 12) and 0xe) or 0x1b0)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.i0(changed, bitmap, prompt, onEdit, onDismiss, png)
            }
        }

        // Reports every visible, scrollable semantics node below the given node with its nesting depth.
        @JvmStatic
        fun collectScrollableNodes(node: i2.o_2, depth: Int, consumer: k0) {
            // Nodes are kept on an explicit stack instead of being reached by recursion through
            // non-scrollable levels. It starts with room for 16 entries.
            val stack = s0.d_2(arrayOfNulls<i2.o_2>(16))
            var children = node.g(false, false)
            outer@ while (true) {
                // The children of the current node are added at the stack's end.
                stack.c(stack.c, children)
                while (stack.m()) {
                    // The entry at index stack.c - 1 is taken, so nodes are visited last-in
                    // first-out.
                    val child = stack.o(stack.c - 1) as i2.o_2
                    val visible = c2.r0_2.x(child)
                    val config = child.d
                    val entries = config.a
                    // Nodes that are not visible, or that hold the i2.r_2.i key, are dropped
                    // together with their whole subtree.
                    if (visible && !entries.containsKey(i2.r_2.i)) {
                        val coordinator = child.c()
                        // A visible node without a coordinator is treated as a broken tree and
                        // throws.
                        if (coordinator == null) {
                            t2.b_2.N("Expected semantics node to have a coordinator.")
                            throw NullPointerException()
                        }
                        val bounds = t4.c_2.y(u0_2.e(coordinator))
                        // Nodes with zero-width or zero-height bounds are skipped along with their
                        // children.
                        if (bounds.a < bounds.c && bounds.b < bounds.d) {
                            val scrollBy = config.a.get(i2.i.e) as jb.e_2?
                            val range = entries.get(i2.r_2.p) as i2.h_2?
                            if (scrollBy != null && range != null && ((range.b as jb.a_2).invoke() as Number).toFloat() > 0.0f) {
                                // A node qualifies only with both a scroll action and a range
                                // whose b() value is above 0. Depth grows only at scrollable
                                // nodes, so it counts scrollable ancestors rather than tree
                                // levels.
                                val nextDepth = depth + 1
                                consumer.invoke(h2.j_2(child, nextDepth, bounds, coordinator))
                                collectScrollableNodes(child, nextDepth, consumer)
                                continue
                            }
                            // A non-scrollable node is not reported, but its children are pushed,
                            // so scrollable descendants are still found at the same depth.
                            children = child.g(false, false)
                            continue@outer
                        }
                    }
                }
                return
            }
        }

        @JvmStatic
        fun SidebarHeader(
            selectedSection: d0_2,
            onSelectSection: jb.c_2,
            query: String,
            onQueryChange: jb.c_2,
            composer: q0.o_2,
            changed: Int
        ) {
            composer.S(905199530)
            val dirty = changed or (if (composer.f(selectedSection)) 4 else 2) or (if (composer.h(onSelectSection)) 32 else 16) or
                    (if (composer.f(query)) 256 else 128) or (if (composer.h(onQueryChange)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.K()
            } else {
                val top = x.i.c
                val start = c1.b_2.q
                val column = r_2.a(top, start, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val base = c1.n_2.b
                val columnModifier = c1.a_2.c(base, composer)
                val factory = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                val setPolicy = b2.j_2.f
                q0.d_2.Q(column, setPolicy, composer)
                val setLocals = b2.j_2.e
                q0.d_2.Q(columnLocals, setLocals, composer)
                val setKey = b2.j_2.g
                if (composer.O || composer.G() != columnKey) {
                    t0_2.m(columnKey, composer, columnKey, setKey)
                }
                val setModifier = b2.j_2.d
                q0.d_2.Q(columnModifier, setModifier, composer)
                val spacing = 8f
                val sectionsPadding = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.a_2.j(base, spacing, 0.0f, 2), 0.0f, 0.0f, 0.0f, spacing, 7)
                val sections = r_2.a(top, start, composer, 0)
                val sectionsKey = composer.P
                val sectionsLocals = composer.m()
                val sectionsModifier = c1.a_2.c(sectionsPadding, composer)
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(sections, setPolicy, composer)
                q0.d_2.Q(sectionsLocals, setLocals, composer)
                if (composer.O || composer.G() != sectionsKey) {
                    t0_2.m(sectionsKey, composer, sectionsKey, setKey)
                }
                q0.d_2.Q(sectionsModifier, setModifier, composer)
                val chat = d0_2.CHAT
                // The icon is built on first use and kept in j0.a_2.h for later calls.
                var chatIcon = j0.a_2.h
                if (chatIcon == null) {
                    val builder = p1.e_2("Outlined.ChatBubbleOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = r0_2(v_2.b)
                    val path = p1.g_2()
                    path.h(20.0f, 2.0f)
                    path.f(4.0f, 2.0f)
                    path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.m(18.0f)
                    path.g(4.0f, -4.0f)
                    path.e(14.0f)
                    path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.f(22.0f, 4.0f)
                    path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.a()
                    path.h(20.0f, 16.0f)
                    path.f(6.0f, 16.0f)
                    path.g(-2.0f, 2.0f)
                    path.f(4.0f, 4.0f)
                    path.e(16.0f)
                    path.m(12.0f)
                    path.a()
                    p1.e_2.a(builder, path.a, fill)
                    chatIcon = builder.b()
                    j0.a_2.h = chatIcon
                }
                val shifted = dirty shl 9
                // Shifting left by 9 moves selectedSection (slot 0) into SectionItem's slot 3 and
                // onSelectSection (slot 1) into slot 4; 4 becomes 2048. Slots 0 and 1 are set to 6
                // for the fixed section and label.
                val itemBits = (shifted and 0x1c00) or 6 or (shifted and 0xe000)
                SectionItem(chat, R.string.sidebar_chat, chatIcon, selectedSection, onSelectSection, composer, itemBits)
                val scenarios = d0_2.SCENARIOS
                // Built once and kept in j0.d_2.j, like the chat icon.
                var gridIcon = j0.d_2.j
                if (gridIcon == null) {
                    val builder = p1.e_2("Outlined.GridView", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = r0_2(v_2.b)
                    val path = p1.g_2()
                    path.h(3.0f, 3.0f)
                    path.m(8.0f)
                    path.e(8.0f)
                    path.l(3.0f)
                    path.d(3.0f)
                    path.a()
                    path.h(9.0f, 9.0f)
                    path.d(5.0f)
                    path.l(5.0f)
                    path.e(4.0f)
                    path.l(9.0f)
                    path.a()
                    path.h(3.0f, 13.0f)
                    path.m(8.0f)
                    path.e(8.0f)
                    path.m(-8.0f)
                    path.d(3.0f)
                    path.a()
                    path.h(9.0f, 19.0f)
                    path.d(5.0f)
                    path.m(-4.0f)
                    path.e(4.0f)
                    path.l(19.0f)
                    path.a()
                    path.h(13.0f, 3.0f)
                    path.m(8.0f)
                    path.e(8.0f)
                    path.l(3.0f)
                    path.d(13.0f)
                    path.a()
                    path.h(19.0f, 9.0f)
                    path.e(-4.0f)
                    path.l(5.0f)
                    path.e(4.0f)
                    path.l(9.0f)
                    path.a()
                    path.h(13.0f, 13.0f)
                    path.m(8.0f)
                    path.e(8.0f)
                    path.m(-8.0f)
                    path.d(13.0f)
                    path.a()
                    path.h(19.0f, 19.0f)
                    path.e(-4.0f)
                    path.m(-4.0f)
                    path.e(4.0f)
                    path.l(19.0f)
                    path.a()
                    p1.e_2.a(builder, path.a, fill)
                    gridIcon = builder.b()
                    j0.d_2.j = gridIcon
                }
                SectionItem(scenarios, R.string.sidebar_scenarios, gridIcon, selectedSection, onSelectSection, composer, itemBits)
                SectionItem(d0_2.IMAGES, R.string.sidebar_images, j0.a_2.s(), selectedSection, onSelectSection, composer, itemBits)
                composer.p(true)
                val dividerPadding = 20f
                x.n_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.a_2.j(base,
                                dividerPadding, 0.0f, 2), 1.0f), 1f), l6.g_2.f(composer), j1.q_2.a), composer, 0)
                val fieldPadding = 12f
                val fieldBackground = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.i(base, 16f, fieldPadding), 1.0f), l6.g_2.c(composer),
                        c0.e_2.a(fieldPadding))
                val fieldHeight = 44f
                val fieldPadded = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.d_2.e(
                        fieldBackground, fieldHeight, Float.NaN), fieldPadding, 0.0f, 0.0f, 0.0f, 14)
                val centerVertically = c1.b_2.o
                val row = x.f1_2.b(x.i.a, centerVertically, composer, 48)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowModifier = c1.a_2.c(fieldPadded, composer)
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(row, setPolicy, composer)
                q0.d_2.Q(rowLocals, setLocals, composer)
                if (composer.O || composer.G() != rowKey) {
                    t0_2.m(rowKey, composer, rowKey, setKey)
                }
                q0.d_2.Q(rowModifier, setModifier, composer)
                val searchIcon = j0.d_2.u()
                val hintColor = l6.g_2.k(composer)
                m0_2.b(searchIcon, null, androidx.compose.foundation.layout.d_2.h(base, dividerPadding), hintColor, composer, 432, 0)
                x.b_2.b(androidx.compose.foundation.layout.d_2.l(spacing), composer)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                val weight = LayoutWeightElement(1.0f, true)
                val fieldBox = x.n_2.e(c1.b_2.a, false)
                val fieldKey = composer.P
                val fieldLocals = composer.m()
                val fieldModifier = c1.a_2.c(weight, composer)
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(fieldBox, setPolicy, composer)
                q0.d_2.Q(fieldLocals, setLocals, composer)
                if (composer.O || composer.G() != fieldKey) {
                    t0_2.m(fieldKey, composer, fieldKey, setKey)
                }
                q0.d_2.Q(fieldModifier, setModifier, composer)
                composer.Q(597341725)
                // The placeholder is drawn only while the query is empty. It shares the box with
                // the text field.
                if (query.length == 0) {
                    val placeholder = lb.a_2.s0(R.string.sidebar_search, composer)
                    val placeholderStyle = l6.r_2.c
                    j3_2.b(placeholder, null, l6.g_2.k(composer), 0L, null, null, 0L, null, 0L, 0, false, 1, 0,
                            placeholderStyle, composer, 0, 1575936, 57338)
                }
                composer.p(false)
                val style = g0_2.a(l6.r_2.c, l6.g_2.h(composer), 0L, null, null, 0L, 0L, null, 16777214)
                val cursor = r0_2(l6.g_2.a(composer))
                val keyboard = d0.e1_2(0, 3, 117)
                val fieldFill = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
                // Shifting by 6 moves query (slot 2) into slot 0 and onQueryChange (slot 3) into
                // slot 1, matching the field's own argument order.
                val fieldBits = dirty shr 6
                d0.l_2.a(query, onQueryChange, fieldFill, false, style, keyboard, null, true, 0, 0, null, null, cursor, null,
                        composer, (fieldBits and 0xe) or 0x6180180 or (fieldBits and 0x70), 0, 48792)
                composer.p(true)
                // The clear button appears only with text. Otherwise a 12-wide spacer takes its
                // place at the end of the row.
                if (query.length > 0) {
                    composer.Q(-1184563733)
                    val clearSize = androidx.compose.foundation.layout.d_2.h(base, fieldHeight)
                    val role = i2.g_2(0)
                    composer.Q(377434676)
                    // The clear callback is rebuilt only when the onQueryChange slot reads 2048.
                    val callbackChanged = (dirty and 0x1c00) == 2048
                    var clearValue = composer.G()
                    if (callbackChanged || clearValue === l_2.a) {
                        clearValue = d6.b_2(0, onQueryChange)
                        composer.a0(clearValue)
                    }
                    val onClear = clearValue as jb.a_2
                    composer.p(false)
                    val clearClickable = androidx.compose.foundation.a_2.e(clearSize, false, null, role, onClear, 3)
                    val clearBox = x.n_2.e(c1.b_2.e, false)
                    val clearKey = composer.P
                    val clearLocals = composer.m()
                    val clearModifier = c1.a_2.c(clearClickable, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    q0.d_2.Q(clearBox, setPolicy, composer)
                    q0.d_2.Q(clearLocals, setLocals, composer)
                    if (composer.O || composer.G() != clearKey) {
                        t0_2.m(clearKey, composer, clearKey, setKey)
                    }
                    q0.d_2.Q(clearModifier, setModifier, composer)
                    val clearIcon = j0.b_2.v()
                    val clearLabel = lb.a_2.s0(R.string.sidebar_search_clear, composer)
                    val clearTint = l6.g_2.k(composer)
                    m0_2.b(clearIcon, clearLabel, androidx.compose.foundation.layout.d_2.h(base, 18f), clearTint, composer, 384, 0)
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.Q(-1184010042)
                    x.b_2.b(androidx.compose.foundation.layout.d_2.l(fieldPadding), composer)
                    composer.p(false)
                }
                composer.p(true)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = c6.a_2(selectedSection, onSelectSection, query, onQueryChange, changed)
            }
        }


        @JvmStatic
        fun createMediaRequest(): e.j_2 {
            val request = e.j_2()
            request.a = f.c_2.a
            return request
        }

        // Full-width box 120 high that centres content with the l6.r_2.d text style.
        @JvmStatic
        fun EmptyStateBox(content: y0.a_2, composer: q0.o_2, changed: Int) {
            composer.S(1845938631)
            if ((changed and 3) == 2 && composer.x()) {
                composer.K()
            } else {
                val sized = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.c(c1.n_2.b, 1.0f),
                        120f, Float.NaN)
                val box = x.n_2.e(c1.b_2.e, false)
                val boxKey = composer.P
                val boxLocals = composer.m()
                val boxModifier = c1.a_2.c(sized, composer)
                val factory = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(box, b2.j_2.f, composer)
                q0.d_2.Q(boxLocals, b2.j_2.e, composer)
                val setKey = b2.j_2.g
                if (composer.O || composer.G() != boxKey) {
                    t0_2.m(boxKey, composer, boxKey, setKey)
                }
                q0.d_2.Q(boxModifier, b2.j_2.d, composer)
                j3_2.a(g0_2.a(l6.r_2.d, l6.g_2.k(composer), 0L, null, null, 0L, 0L, null, 16777214),
                        y0.f_2.b(-1605935632, d6.l_2(content, 0), composer), composer, 48)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.f_2(content, changed, 0)
            }
        }

        @JvmStatic
        fun ProfileCard(state: j6.g_2, showCredits: Boolean, onClick: jb.a_2, composer: q0.o_2, changed: Int) {
            composer.S(1910553823)
            val dirty = (if (composer.h(state)) 4 else 2) or changed or (if (composer.g(showCredits)) 32 else 16)
            // The onClick slot is added only when bits 0x180 of changed are clear. 0x93 with 146
            // tests three slots.
            if (((if ((changed and 0x180) == 0) dirty or (if (composer.h(onClick)) 256 else 128) else dirty) and 0x93) == 146 &&
                    composer.x()) {
                composer.K()
            } else {
                val user: x0_2? = state.x
                val corner = 16f
                val shape = c0.e_2.a(corner)
                val base = c1.n_2.b
                val insets = x.b_2.k(base)
                val spacing = 12f
                val cardModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.a_2.e(androidx.compose.foundation.a_2.b(lb.a_2.U(
                                androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.a_2.k(insets,
                                        corner, 8f, corner, spacing), 1.0f), shape), l6.g_2.c(composer), j1.q_2.a),
                                false, null, i2.g_2(0), onClick, 3), 64f, Float.NaN), spacing)
                val centerVertically = c1.b_2.o
                val row = x.f1_2.b(x.i.g(spacing), centerVertically, composer, 54)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowModifier = c1.a_2.c(cardModifier, composer)
                val factory = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                val setPolicy = b2.j_2.f
                q0.d_2.Q(row, setPolicy, composer)
                val setLocals = b2.j_2.e
                q0.d_2.Q(rowLocals, setLocals, composer)
                val setKey = b2.j_2.g
                if (composer.O || composer.G() != rowKey) {
                    t0_2.m(rowKey, composer, rowKey, setKey)
                }
                val setModifier = b2.j_2.d
                q0.d_2.Q(rowModifier, setModifier, composer)
                val avatarUrl = if (user != null) user.e else null
                val initials: String?
                if (user != null) {
                    initials = user.a()
                } else {
                    initials = null
                }
                // Without a user, the avatar gets no URL and empty initials.
                Avatar(avatarUrl, initials ?: "", 40f, null, composer, 384, 8)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                val weight = LayoutWeightElement(1.0f, true)
                val column = r_2.a(x.i.g(2f), c1.b_2.q, composer, 6)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnModifier = c1.a_2.c(weight, composer)
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(column, setPolicy, composer)
                q0.d_2.Q(columnLocals, setLocals, composer)
                if (composer.O || composer.G() != columnKey) {
                    t0_2.m(columnKey, composer, columnKey, setKey)
                }
                q0.d_2.Q(columnModifier, setModifier, composer)
                var displayName: String?
                if (user != null) {
                    displayName = user.d
                    val firstName = user.c
                    // Name precedence: c and d joined with a space when both are non-blank, then c
                    // alone, then d. When both are blank, rb.k_2.s0(user.b, "@") is used.
                    if (firstName != null && !rb.k_2.c0(firstName) && displayName != null && !rb.k_2.c0(displayName)) {
                        displayName = a5.d_2.j(firstName, " ", displayName)
                    } else if (firstName != null && !rb.k_2.c0(firstName)) {
                        displayName = firstName
                    } else if (displayName == null || rb.k_2.c0(displayName)) {
                        displayName = rb.k_2.s0(user.b, "@")
                    }
                } else {
                    displayName = null
                }
                val nameText = displayName ?: ""
                val nameStyle = l6.r_2.c
                j3_2.b(nameText, null, l6.g_2.h(composer), 0L, null, null, 0L, null, 0L, 2, false, 1, 0, nameStyle, composer,
                        0, 1575984, 55290)
                var balance: w0_2? = state.y
                // Credits are hidden when there is no balance or when showCredits is false.
                if (balance == null || !showCredits) {
                    balance = null
                }
                composer.Q(-907547358)
                if (balance != null) {
                    composer.Q(644850919)
                    composer.Q(-365254221)
                    // The formatter is created once and kept, so it uses the default locale at the
                    // time it was first created.
                    var formatValue = composer.G()
                    if (formatValue === l_2.a) {
                        formatValue = NumberFormat.getIntegerInstance()
                        composer.a0(formatValue)
                    }
                    val format = formatValue as NumberFormat
                    composer.p(false)
                    val credits = balance.a
                    val multiplier = 100.0
                    // The amount is multiplied by 100 before integer formatting, so 1.25 shows as
                    // 125.
                    val creditsText = format.format(lb.a_2.q0(credits * multiplier))
                    val limit = balance.d
                    composer.Q(-365249833)
                    val label: String
                    // Without a limit, only the amount is shown. With one, both values are scaled
                    // and shown with sidebar_credits_of.
                    if (limit == null) {
                        label = lb.a_2.t0(R.string.sidebar_credits, arrayOf<Any?>(creditsText), composer)
                        composer.p(false)
                        composer.p(false)
                    } else {
                        val args = arrayOfNulls<Any>(2)
                        args[0] = creditsText
                        val limitValue: Double = limit
                        composer.p(false)
                        args[1] = format.format(lb.a_2.q0(limitValue * multiplier))
                        label = lb.a_2.t0(R.string.sidebar_credits_of, args, composer)
                        composer.p(false)
                    }
                    val creditsStyle = l6.r_2.e
                    j3_2.b(label, null, l6.g_2.j(composer), 0L, null, null, 0L, null, 0L, 2, false, 1, 0, creditsStyle,
                            composer, 0, 1575984, 55290)
                }
                composer.p(false)
                composer.p(true)
                val chevron = keyboardArrowRight()
                val chevronTint = l6.g_2.k(composer)
                m0_2.b(chevron, null, androidx.compose.foundation.layout.d_2.h(base, 20f), chevronTint, composer, 432, 0)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = b6.k_2(state, showCredits, onClick, changed, 1)
            }
        }

        @JvmStatic
        fun rectFromOffsetAndSize(offset: Long, size: Long): i1.d_2 {
            val left = i1.c_2.e(offset)
            val top = i1.c_2.f(offset)
            val x0 = i1.c_2.e(offset)
            // The rect starts at the offset and extends by the size. An offset of 10,20 with
            // values 30 and 40 from i1.f_2.d and i1.f_2.b gives the rect 10,20,40,60.
            val right = i1.f_2.d(size) + x0
            val y0 = i1.c_2.f(offset)
            val bottom = i1.f_2.b(size) + y0
            return i1.d_2(left, top, right, bottom)
        }

        @JvmStatic
        fun DetailsDialog(title: String, content: String, onDismiss: jb.a_2, composer: q0.o_2, changed: Int) {
            composer.S(-678818416)
            if ((((if (composer.f(title)) 4 else 2) or changed or (if (composer.f(content)) 32 else 16)) and 0x93) == 146 &&
                    composer.x()) {
                composer.K()
            } else {
                j0.b_2.l(onDismiss, false, y0.f_2.b(478795208, d6.h_2(content, title, onDismiss, 5), composer), composer, 390, 2)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.a0_2(title, content, onDismiss, changed, 10)
            }
        }

        // Screen for one item. It holds its own error text, a details toggle and the saved input,
        // and connects the view model's actions.
        @JvmStatic
        fun ProcessScreen(
            itemId: Int,
            onNavigateBack: jb.a_2,
            onProcessComplete: jb.a_2,
            viewModel: o0_2,
            composer: q0.o_2,
            changed: Int
        ) {
            val policy = n0_2.f
            composer.S(373968389)
            val dirty = changed or (if (composer.d(itemId)) 4 else 2) or (if (composer.h(onNavigateBack)) 32 else 16) or
                    (if (composer.h(onProcessComplete)) 256 else 128) or (if (composer.h(viewModel)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.K()
            } else {
                composer.M()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.K()
                }
                composer.q()
                val uiState = q0.d_2.v(viewModel.m, composer)
                composer.Q(-312392527)
                var errorValue = composer.G()
                val empty = l_2.a
                if (errorValue === empty) {
                    errorValue = q0.d_2.J(null, policy)
                    composer.a0(errorValue)
                }
                val localError = errorValue as s0_2
                // Both the local error and the details flag start empty and are created once per
                // screen.
                var detailsValue = a5.d_2.e(-312390519, composer, false)
                if (detailsValue === empty) {
                    detailsValue = q0.d_2.J(false, policy)
                    composer.a0(detailsValue)
                }
                val showDetails = detailsValue as s0_2
                composer.p(false)
                val noInputs = arrayOfNulls<Any>(0)
                composer.Q(-312388000)
                var inputInit = composer.G()
                if (inputInit === empty) {
                    inputInit = j_2(11)
                    composer.a0(inputInit)
                }
                val inputFactory = inputInit as jb.a_2
                composer.p(false)
                val savedInput = t2.b_2.H(noInputs, null, inputFactory, composer, 3072, 6) as s0_2
                composer.Q(-312386364)
                var focusValue = composer.G()
                if (focusValue === empty) {
                    focusValue = h1.n_2()
                    composer.a0(focusValue)
                }
                val focusRequester = focusValue as h1.n_2
                composer.p(false)
                composer.Q(-312383131)
                val stateChanged = composer.f(uiState)
                var attachCheckValue = composer.G()
                if (stateChanged || attachCheckValue === empty) {
                    attachCheckValue = g6.e_2(uiState, 1)
                    composer.a0(attachCheckValue)
                }
                val attachCheck = attachCheckValue as jb.a_2
                composer.p(false)
                composer.Q(-312381409)
                val viewModelChanged = composer.h(viewModel)
                var addValue = composer.G()
                if (viewModelChanged || addValue === empty) {
                    val reference = c2.p_2(1, viewModel, o0_2::class.java, "addAttachment",
                            "addAttachment(Lapp/quanevel/quanevel/domain/model/AttachedFile;)V", 0, 22)
                    composer.a0(reference)
                    addValue = reference
                }
                val addAttachment = addValue as pb.f_2
                composer.p(false)
                val onAttach = addAttachment as jb.c_2
                composer.Q(-312380005)
                var pickErrorValue = composer.G()
                if (pickErrorValue === empty) {
                    pickErrorValue = d6.g_2(localError, 6)
                    composer.a0(pickErrorValue)
                }
                val onPickError = pickErrorValue as jb.c_2
                composer.p(false)
                val picker = h6.e_2.k(attachCheck, onAttach, onPickError, composer)
                composer.Q(-312377718)
                // The load handler is rebuilt when the state, itemId slot, view model or saved
                // input changes. The effect below runs again for each new itemId.
                val loadChanged = composer.f(uiState) or ((dirty and 0xe) == 4) or composer.h(viewModel) or composer.f(savedInput)
                var loadValue = composer.G()
                if (loadChanged || loadValue === empty) {
                    val load = g6.n0_2(itemId, viewModel, uiState, savedInput, focusRequester, null)
                    composer.a0(load)
                    loadValue = load
                }
                val onLoad = loadValue as jb.e_2
                composer.p(false)
                // Keyed on itemId, so the item is loaded again when a different id is shown.
                q0.d_2.g(itemId, onLoad, composer)
                val result = (uiState.value as j6.r0_2).e
                composer.Q(-312359674)
                val resultChanged = composer.f(uiState) or ((dirty and 0x380) == 256)
                var completeValue = composer.G()
                if (resultChanged || completeValue === empty) {
                    completeValue = b6.s_2(onProcessComplete, uiState, null, 2)
                    composer.a0(completeValue)
                }
                val onResult = completeValue as jb.e_2
                composer.p(false)
                // Keyed on the result value, so onProcessComplete runs again each time a new
                // result arrives.
                q0.d_2.g(result, onResult, composer)
                composer.Q(-312354292)
                val backChanged = ((dirty and 0x70) == 32) or composer.h(viewModel)
                var backValue = composer.G()
                if (backChanged || backValue === empty) {
                    backValue = g6.o_2(viewModel, onNavigateBack, 2)
                    composer.a0(backValue)
                }
                val onBack = backValue as jb.a_2
                composer.p(false)
                a.a_2.b(false, onBack, composer, 0, 1)
                val item = (uiState.value as j6.r0_2).a
                val rawText: String? = if (item != null) item.c else null
                val trimmed: String?
                if (rawText != null) {
                    trimmed = rb.k_2.v0(rawText).toString()
                } else {
                    trimmed = null
                }
                val itemText = trimmed ?: ""
                // The screen counts as having input unless the text b is blank and the list c is
                // empty.
                val hasInput = if (rb.k_2.c0((uiState.value as j6.r0_2).b) && (uiState.value as j6.r0_2).c.isEmpty()) false else true
                l6.o_2.m(null, y0.f_2.b(989948785, c6.p_2(onBack, itemText, showDetails, item), composer),
                        y0.f_2.b(684314256, f6.w_2(hasInput, picker, viewModel, uiState), composer),
                        y0.f_2.b(-2057654708, c6.m_2(viewModel, picker, focusRequester, uiState, 3), composer), composer, 3504, 1)
                composer.Q(-312265583)
                // Details are shown only when the toggle is on and an item is loaded.
                if ((showDetails.value as Boolean) && item != null) {
                    val title = item.b
                    composer.Q(-312262117)
                    var closeValue = composer.G()
                    if (closeValue === empty) {
                        closeValue = g6.l0_2(showDetails, 1)
                        composer.a0(closeValue)
                    }
                    val onClose = closeValue as jb.a_2
                    composer.p(false)
                    DetailsDialog(title, itemText, onClose, composer, 384)
                }
                composer.p(false)
                // An error from the UI state takes precedence over the local one. The local error
                // is shown only when the state has none.
                var error = (uiState.value as j6.r0_2).f
                if (error == null) {
                    error = localError.value as String?
                }
                composer.Q(-312259952)
                if (error != null) {
                    composer.Q(-1383432045)
                    val dismissChanged = composer.h(viewModel)
                    var dismissValue = composer.G()
                    if (dismissChanged || dismissValue === empty) {
                        dismissValue = a6.e_2(22, viewModel, localError)
                        composer.a0(dismissValue)
                    }
                    val onDismissError = dismissValue as jb.a_2
                    composer.p(false)
                    h6.e_2.e(error, onDismissError, composer, 0)
                }
                composer.p(false)
                if ((uiState.value as j6.r0_2).h) {
                    val insufficient = (uiState.value as j6.r0_2).i
                    composer.Q(-312250678)
                    val fundsChanged = composer.h(viewModel)
                    var fundsValue = composer.G()
                    if (fundsChanged || fundsValue === empty) {
                        val reference = b.e0_2(0, viewModel, o0_2::class.java, "dismissInsufficientFunds",
                                "dismissInsufficientFunds()V", 0, 23)
                        composer.a0(reference)
                        fundsValue = reference
                    }
                    val dismissFunds = fundsValue as pb.f_2
                    composer.p(false)
                    h6.e_2.b(insufficient, dismissFunds as jb.a_2, composer, 0)
                }
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.u_2(itemId, onNavigateBack, onProcessComplete, viewModel, changed)
            }
        }

        @JvmStatic
        fun SectionItem(
            section: d0_2,
            labelRes: Int,
            icon: p1.f_2,
            selectedSection: d0_2,
            onSelect: jb.c_2,
            composer: q0.o_2,
            changed: Int
        ) {
            composer.S(1174971660)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.f(section)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.d(labelRes)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(icon)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(selectedSection)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.h(onSelect)) 16384 else 8192)
            }
            if ((dirty and 0x2493) == 9362 && composer.x()) {
                composer.K()
            } else {
                val selected: Boolean
                // Selection is by equality with selectedSection, so exactly one section matches
                // when each section is a distinct value.
                if (selectedSection == section) {
                    selected = true
                } else {
                    selected = false
                }
                val base = c1.n_2.b
                val fillWidth = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
                val padding = 12f
                val clipped = lb.a_2.U(fillWidth, c0.e_2.a(padding))
                val role = i2.g_2(4)
                composer.Q(-54841258)
                // The click handler is rebuilt only when the section slot reads 4 or the onSelect
                // slot reads 16384.
                val clickChanged = ((dirty and 0xe) == 4) or ((0xe000 and dirty) == 16384)
                var clickValue = composer.G()
                val empty = l_2.a
                if (clickChanged || clickValue === empty) {
                    clickValue = a6.e_2(9, onSelect, section)
                    composer.a0(clickValue)
                }
                val onClick = clickValue as jb.a_2
                composer.p(false)
                val clickable = androidx.compose.foundation.a_2.e(clipped, false, null, role, onClick, 3)
                composer.Q(-54839847)
                val selectedChanged = composer.g(selected)
                var semanticsValue = composer.G()
                if (selectedChanged || semanticsValue === empty) {
                    semanticsValue = d6.c_2(0, selected)
                    composer.a0(semanticsValue)
                }
                val semantics = semanticsValue as jb.c_2
                composer.p(false)
                val rowPadded = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.e(
                        i2.l_2.a(clickable, false, semantics), 48f, Float.NaN), padding, 0.0f, 2)
                val centerVertically = c1.b_2.o
                val row = x.f1_2.b(x.i.g(padding), centerVertically, composer, 54)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowModifier = c1.a_2.c(rowPadded, composer)
                val factory = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(row, b2.j_2.f, composer)
                q0.d_2.Q(rowLocals, b2.j_2.e, composer)
                val setKey = b2.j_2.g
                if (composer.O || composer.G() != rowKey) {
                    t0_2.m(rowKey, composer, rowKey, setKey)
                }
                q0.d_2.Q(rowModifier, b2.j_2.d, composer)
                val tint = l6.g_2.h(composer)
                m0_2.b(icon, null, androidx.compose.foundation.layout.d_2.h(base, 22f), tint, composer,
                        ((dirty shr 6) and 0xe) or 0x1b0, 0)
                val label = lb.a_2.s0(labelRes, composer)
                // Only the font weight changes with selection; size and color stay the same.
                val style = g0_2.a(l6.r_2.c, 0L, 0L, if (selected) p2.r_2.f else p2.r_2.e, null, 0L, 0L, null, 16777211)
                j3_2.b(label, null, l6.g_2.h(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.d_2(section, labelRes, icon, selectedSection, onSelect, changed)
            }
        }

        // Returns the semantics node for layoutNode. It uses the first s1_2 found in the chain,
        // with no extra condition on it.
        @JvmStatic
        fun semanticsNodeOf(layoutNode: f0_2, mergingEnabled: Boolean): i2.o_2 {
            var node: p_2? = layoutNode.A.f as p_2
            val aggregate = node!!.d and 8
            var found: p_2? = null
            if (aggregate != 0) {
                outer@ while (node != null) {
                    if ((node.c_3 and 8) != 0) {
                        var current: p_2? = node
                        var stack: s0.d_2? = null
                        while (current != null) {
                            // Unlike outerMergingSemanticsNode, any s1_2 ends the search at once.
                            if (current is s1_2) {
                                found = current
                                break@outer
                            }
                            if ((current.c_3 and 8) != 0 && current is b2.n_2) {
                                var child: p_2? = current.s_3
                                var count = 0
                                while (child != null) {
                                    if ((child.c_3 and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = s0.d_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.f
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = b2.f_2.f(stack)
                        }
                    }
                    if ((node.d and 8) == 0) {
                        break
                    }
                    node = node.f
                }
            }
            // The walk must find an s1_2. Otherwise the non-null assertion throws.
            val modifierNode = ((found!! as s1_2) as p_2).a_3
            // layoutNode.o() must not be null here either.
            val config = layoutNode.o()!!
            return i2.o_2(modifierNode, mergingEnabled, layoutNode, config)
        }

        @JvmStatic
        fun Avatar(
            imageUrl: String?,
            initials: String,
            size: Float,
            modifier: q_2?,
            composer: q0.o_2,
            changed: Int,
            defaults: Int
        ) {
            composer.S(-537344121)
            var dirty = (if (composer.f(imageUrl)) 4 else 2) or changed or (if (composer.f(initials)) 32 else 16)
            val modifierDefault = defaults and 8
            var usedModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.K()
            } else {
                if (modifierDefault != 0) {
                    usedModifier = c1.n_2.b
                }
                // The given modifier, or the default one when omitted, is sized to size and
                // clipped to c0.e_2.a.
                val clipped = lb.a_2.U(androidx.compose.foundation.layout.d_2.h(usedModifier, size), c0.e_2.a)
                val background = androidx.compose.foundation.a_2.b(clipped, l6.o_2.p(4293129717L, 4279317812L, composer), j1.q_2.a)
                val center = c1.b_2.e
                val box = x.n_2.e(center, false)
                val boxKey = composer.P
                val boxLocals = composer.m()
                val boxModifier = c1.a_2.c(background, composer)
                val factory = b2.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                q0.d_2.Q(box, b2.j_2.f, composer)
                q0.d_2.Q(boxLocals, b2.j_2.e, composer)
                val setKey = b2.j_2.g
                if (composer.O || composer.G() != boxKey) {
                    t0_2.m(boxKey, composer, boxKey, setKey)
                }
                q0.d_2.Q(boxModifier, b2.j_2.d, composer)
                // Initials are drawn first, sized at 0.4 of the avatar (16 for a 40 avatar).
                j3_2.b(initials, null, l6.o_2.p(4278214494L, 4284271047L, composer),
                        (composer.k(t1_2.f) as w2.b_2).z(0.4f * size), p2.r_2.k, null, 0L, null, 0L, 0, false, 1, 0, null,
                        composer, ((dirty shr 3) and 0xe) or 0x30000, 3072, 122834)
                composer.Q(-1105034666)
                // A non-empty URL places the image over the initials in the same centred box. A
                // null or empty URL leaves only the initials.
                if (imageUrl != null && imageUrl.length != 0) {
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val loader = z_2.a(composer.k(AndroidCompositionLocals_androidKt.b) as Context)
                    lb.a_2.a(d7.a_2(imageUrl, composer.k(c7.w_2.a) as c7.d_2, loader), fill, c7.n_2.x, center, z1.i.a,
                            composer, 1573296, 0)
                }
                composer.p(false)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = i6.i(imageUrl, initials, size, usedModifier, changed, defaults)
            }
        }

        @JvmStatic
        fun DrawerLayout(
            isOpen: Boolean,
            onOpenChange: jb.c_2,
            drawerContent: y0.a_2,
            content: y0.a_2,
            composer: q0.o_2,
            changed: Int
        ) {
            composer.S(-1145073743)
            val dirty = (if (composer.g(isOpen)) 4 else 2) or changed or (if (composer.h(onOpenChange)) 32 else 16)
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.K()
            } else {
                composer.Q(-951171695)
                // The close callback is rebuilt only when the onOpenChange slot reads 32.
                val callbackChanged = (dirty and 0x70) == 32
                var closeValue = composer.G()
                if (callbackChanged || closeValue === l_2.a) {
                    closeValue = d6.b_2(1, onOpenChange)
                    composer.a0(closeValue)
                }
                val onClose = closeValue as jb.a_2
                composer.p(false)
                a.a_2.b(isOpen, onClose, composer, dirty and 0xe, 0)
                x.b_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c, l6.g_2.b(composer),
                        j1.q_2.a), null, y0.f_2.b(1489540103, d6.t_2(isOpen, onOpenChange, drawerContent, content), composer),
                        composer, 3072)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.a_2(isOpen, onOpenChange, drawerContent, content, changed)
            }
        }




        @JvmStatic
        fun AppNavigation(viewModel: j6.f_2?, composer: q0.o_2, changed: Int) {
            composer.S(-887057319)
            var resolved: j6.f_2?
            if (((changed or 2) and 3) == 2 && composer.x()) {
                composer.K()
                resolved = viewModel
            } else {
                composer.M()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.K()
                    resolved = viewModel
                } else {
                    app.quanevel.quanevel.R(1890788296)
                    // Without a passed view model, one is fetched from the current owner. Having
                    // no owner throws.
                    val owner = t4.b_2.a(composer)
                            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = j0.b_2.r(owner, composer)
                    app.quanevel.quanevel.R(1729797275)
                    val extras: r3.c_2 = if (owner is androidx.lifecycle.j_2) owner.f() else s4.a_2.b
                    val created = t4.c_2.A(j6.f_2::class.java, owner, factory, extras, composer)
                    composer.p(false)
                    composer.p(false)
                    resolved = created as j6.f_2
                }
                composer.q()
                val noSavers = arrayOfNulls<y4.k0>(0)
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                val inputs = Arrays.copyOf(noSavers, 0)
                val restore = t.m_2(context, 18)
                val saver = nc.k_2(17, z4.o_2.a, restore)
                val contextChanged = composer.h(context)
                var controllerInit = composer.G()
                val empty = l_2.a
                if (contextChanged || controllerInit === empty) {
                    controllerInit = o0.b_2(context, 27)
                    composer.a0(controllerInit)
                }
                val navController = t2.b_2.H(inputs, saver, controllerInit as jb.a_2, composer, 0, 4) as y4.a0_2
                // The start route is "chat" when resolved.e is true, otherwise "login".
                val start = if ((q0.d_2.v(resolved!!.e, composer).value as Boolean)) "chat" else "login"
                composer.Q(-64302824)
                val graphChanged = composer.h(navController) or composer.h(resolved)
                var graphValue = composer.G()
                if (graphChanged || graphValue === empty) {
                    graphValue = a6.a_2(0, navController, resolved)
                    composer.a0(graphValue)
                }
                val graphBuilder = graphValue as jb.c_2
                composer.p(false)
                a0_2.g(navController, start, null, null, null, null, null, null, graphBuilder, composer, 0)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = a6.b_2(resolved, changed, 0)
            }
        }

        @JvmStatic
        fun ZoomableImage(bitmap: Bitmap, contentDescription: String?, onTap: jb.a_2, composer: q0.o_2, changed: Int) {
            composer.S(1614784460)
            val dirty = (if (composer.h(bitmap)) 4 else 2) or changed or (if (composer.f(contentDescription)) 32 else 16) or
                    (if (composer.h(onTap)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.K()
            } else {
                var holderValue = composer.G()
                val empty = l_2.a
                if (holderValue === empty) {
                    val created = q0.d_2.y(composer)
                    val holder = q0.v_2(created)
                    composer.a0(holder)
                    holderValue = holder
                }
                val coroutineScope = (holderValue as q0.v_2).a
                val currentOnTap = q0.d_2.M(onTap, composer)
                composer.Q(586950575)
                var scaleValue = composer.G()
                if (scaleValue === empty) {
                    scaleValue = q0.d_2.H(1.0f)
                    composer.a0(scaleValue)
                }
                val scale = scaleValue as q0.w0_2
                var panValue = a5.d_2.e(586952339, composer, false)
                if (panValue === empty) {
                    panValue = q0.d_2.J(i1.c_2(0L), n0_2.f)
                    composer.a0(panValue)
                }
                val pan = panValue as s0_2
                composer.p(false)
                val image = j1.h_2(bitmap)
                val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                composer.Q(586964624)
                // The gesture handler is rebuilt when the bitmap, coroutine scope or current tap
                // callback changes. Scale starts at 1 and pan at zero.
                val gestureChanged = composer.h(bitmap) or composer.h(coroutineScope) or composer.f(currentOnTap)
                var gestureValue = composer.G()
                if (gestureChanged || gestureValue === empty) {
                    val gestures = androidx.lifecycle.o0_2(scale, coroutineScope, pan, bitmap, currentOnTap, null, 3)
                    composer.a0(gestures)
                    gestureValue = gestures
                }
                val onGesture = gestureValue as jb.e_2
                composer.p(false)
                val gestureModifier = v1.z_2.a(fill, bitmap, onGesture)
                composer.Q(587078920)
                var layerValue = composer.G()
                if (layerValue === empty) {
                    layerValue = a6.a_2(12, scale, pan)
                    composer.a0(layerValue)
                }
                val layer = layerValue as jb.c_2
                composer.p(false)
                j0.b_2.e(image, contentDescription, androidx.compose.ui.graphics.a_2.a(gestureModifier, layer), z1.i.b, composer,
                        (dirty and 0x70) or 0x6000)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.a0_2(bitmap, contentDescription, onTap, changed)
            }
        }

        @JvmStatic
        fun readOffset(state: s0_2): Long {
            return (state.value as i1.c_2).a
        }

        @JvmStatic
        fun textRangeBetween(manager: f1_2, start: i1.d_2, end: i1.d_2, granularity: Int): Long {
            val startRange = textRangeForRect(manager, start, granularity)
            // When either rect has no range, the k2.f0_2.b marker is returned unchanged.
            if (k2.f0_2.b(startRange)) {
                return k2.f0_2.b
            }
            val endRange = textRangeForRect(manager, end, granularity)
            if (k2.f0_2.b(endRange)) {
                return k2.f0_2.b
            }
            // The start comes from the high 32 bits of the first range and the end from the low 32
            // bits of the second. Ranges 5..9 and 20..25 give 5..25.
            val rangeStart = (startRange shr 32).toInt()
            val min = Math.min(rangeStart, rangeStart)
            val rangeEnd = (endRange and 0xffffffffL).toInt()
            return j0.b_2.f(min, Math.max(rangeEnd, rangeEnd))
        }

        @JvmStatic
        fun isAtDirectionBoundary(paragraph: k2.d0_2, offset: Int): Boolean {
            val line = paragraph.f(offset)
            // Inside a line, paragraph.a is compared at offset and offset - 1. At the line's start
            // or end, paragraph.j(offset) is compared with paragraph.a(offset) instead, so offset
            // - 1 is never read there.
            if (if (offset != paragraph.i(line) && offset != paragraph.e(line, false)) paragraph.a(offset) != paragraph.a(offset - 1)
                    else paragraph.j(offset) != paragraph.a(offset)) {
                return true
            }
            return false
        }

        // Closes the resource; when a failure is already pending, a close error is attached to it.
        @JvmStatic
        fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
            if (closeable != null) {
                // When a failure is already pending, an error from closing is attached to it
                // through t4.c_2.f and not thrown, so the original failure stays the one reported.
                if (cause != null) {
                    try {
                        t0_2.p(closeable)
                        return
                    } catch (error: Throwable) {
                        t4.c_2.f(cause, error)
                        return
                    }
                }
                // With no pending failure, errors from close() propagate to the caller.
                if (closeable is AutoCloseable) {
                    closeable.close()
                } else if (closeable is ExecutorService) {
                    if (closeable !== ForkJoinPool.commonPool()) {
                        var terminated = closeable.isTerminated
                        if (!terminated) {
                            closeable.shutdown()
                            var interrupted = false
                            while (!terminated) {
                                try {
                                    terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                                } catch (error: InterruptedException) {
                                    if (!interrupted) {
                                        closeable.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                } else if (closeable is TypedArray) {
                    closeable.recycle()
                } else if (closeable is MediaMetadataRetriever) {
                    closeable.release()
                } else {
                    if (closeable !is MediaDrm) {
                        throw IllegalArgumentException()
                    }
                    closeable.release()
                }
            }
        }
    }
}
