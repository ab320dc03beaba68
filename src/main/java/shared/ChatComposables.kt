/*
 * Groups unrelated helpers under one abstract class: typeface loading and matching through
 * temporary files, a Firebase Auth task chain that branches on an email-password flag, and
 * companion utilities for bitmaps, streams, text hit testing, semantics tree walks, font metadata
 * parsing and resource closing. The screen functions (image preview, details dialog, processing
 * screen, navigation, zoomable image) share one pattern. A dirty value is folded from per-argument
 * bit pairs. Values read through composer.G() are kept unless they equal l_2.a or a listed input
 * changed. A restart lambda is stored on composer.r() at the end. State outlives a call in two
 * places: the keyboardArrowRightIcon cache and the static g0.b_2.h used by resolveConstrainer.
 */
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

/**
 * Base for typeface creation from streams, resources and font lists, plus one Firebase Auth task
 * chain. Subclasses supply the abstract typeface, result, resolve and token methods. The companion
 * object holds static helpers that read no instance state.
 */
abstract class ChatComposables {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    /**
     * In this base class every call throws IllegalStateException, so only an override can produce
     * a typeface from a font list with fallbacks.
     */
    open fun typefaceWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    open fun typefaceFromStream(context: Context, stream: InputStream): Typeface? {
        // a.a_2.N supplies the scratch file that a.a_2.w then fills from the stream; when it
        // returns null, null is returned and the stream is not touched.
        val file: File = a.a_2.N(context) ?: return null
        val typeface: Typeface?
        try {
            // Typeface.createFromFile runs only when a.a_2.w reports success; a false result
            // leaves typeface null, and that null is returned.
            typeface = if (a.a_2.w(file, stream)) Typeface.createFromFile(file.path) else null
        } catch (error: RuntimeException) {
            // Each of the three exits deletes the scratch file. A RuntimeException becomes a null
            // result, and any other Throwable is rethrown after deletion.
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
     * Same flow as typefaceFromStream, except that a.a_2.v fills the scratch file from resourceId;
     * path and style are not read.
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
        // Bit 0 of style selects the target weight: clear gives 400, set gives 700. Mask 2
        // requests italic, so style 3 targets 700 and italic.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: k3.h_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts double and an italic mismatch adds only 1, so any weight
            // difference outweighs the italic flag. For target 700 italic, a font with c = 700 and
            // d = false scores 1, one with c = 600 and d = true scores 200, and the first wins.
            val score = Math.abs(font.c - targetWeight) * 2 + (if (font.d == italic) 0 else 1)
            // The strict comparison keeps the earliest font among equal scores; an empty array
            // leaves best null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    open fun runWithRecaptcha(auth: FirebaseAuth, identifier: String, action: RecaptchaAction): Task<*> {
        // This d8.i continuation holds this instance in b and is chained in both branches below.
        val fallback = d8.i(4, false)
        fallback.b = this
        // auth.j is read under the FirebaseAuth monitor and config.c under the config.a lock. The
        // email-password branch runs only when config exists and its zzagm settings answer zzc for
        // that provider.
        val config: c9.n_2? = synchronized(auth) {
            auth.j
        }
        if (config != null) {
            val enabled = synchronized(config.a) {
                val settings = config.c as zzagm?
                settings != null && settings.zzc("EMAIL_PASSWORD_PROVIDER")
            }
            if (enabled) {
                // config.h produces the first task. Its outcome passes through fallback and then
                // through a ba.f_2 built from the identifier, config, action and fallback.
                val task = config.h(identifier, false, action)
                val retry = ba.f_2(identifier, config, action, fallback)
                return task.continueWithTask(fallback).continueWithTask(retry)
            }
        }
        // Without an enabled config, the chain starts from requestToken(null). A ba.f_2 in variant
        // 1 follows, carrying action, auth, identifier and fallback in fields b to e.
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

    /**
     * runWithRecaptcha calls this with null when the email-password branch does not apply; the
     * returned task feeds the ba.f_2 continuation.
     */
    abstract fun requestToken(token: String?): Task<Any?>

    companion object {
        // Filled lazily by keyboardArrowRight; once set, that method returns this object on every
        // later call.
        @JvmField
        var keyboardArrowRightIcon: p1.f_2? = null

        @JvmField
        var secondaryIcon: p1.f_2? = null

        @JvmStatic
        fun drawableToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: x6.f_2,
            scale: x6.e_2,
            allowInexactSize: Boolean
        ): Bitmap {
            // Fast path for a BitmapDrawable whose bitmap already has the requested config. The
            // requested config is config itself, unless config is null or m8.a_2.g(config) is
            // true, in which case ARGB_8888 is expected.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                if (bitmap.config == (if (config != null && !m8.a_2.g(config)) config else Bitmap.Config.ARGB_8888)) {
                    // With allowInexactSize the existing bitmap is reused whatever its size;
                    // otherwise it is reused only when j0.c_2.H yields exactly 1.0.
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val width = bitmap.width
                    val height = bitmap.height
                    // When size equals x6.f_2.c, the bitmap's own width and height serve as
                    // targets; otherwise a7.e_2.d converts size.a and size.b under the scale mode.
                    val original = x6.f_2.c
                    if (j0.c_2.H(width, height, if (size == original) bitmap.width else a7.e_2.d(size.a, scale),
                            if (size == original) bitmap.height else a7.e_2.d(size.b, scale), scale) == 1.0) {
                        return bitmap
                    }
                }
            }
            // Slow path: renders into a new bitmap. Source width and height come from the wrapped
            // bitmap when there is one, else from the intrinsic size. A non-positive dimension
            // falls back to 512, so an intrinsic size of -1 by -1 becomes a 512 by 512 base before
            // scaling.
            val mutated = drawable.mutate()
            val isBitmap = mutated is BitmapDrawable
            var width = (if (isBitmap) mutated as BitmapDrawable else null)?.bitmap?.width ?: mutated.intrinsicWidth
            var height = 512
            if (width <= 0) {
                width = 512
            }
            val intrinsicHeight = (if (isBitmap) mutated as BitmapDrawable else null)?.bitmap?.height ?: mutated.intrinsicHeight
            if (intrinsicHeight > 0) {
                height = intrinsicHeight
            }
            val original = x6.f_2.c
            // Both output dimensions use one multiplier, which keeps the aspect ratio: a 100 by 50
            // source with a multiplier of 2.0 gives lb.a_2.o0(200.0) by lb.a_2.o0(100.0).
            val multiplier = j0.c_2.H(width, height, if (size == original) width else a7.e_2.d(size.a, scale),
                    if (size == original) height else a7.e_2.d(size.b, scale), scale)
            val bitmapWidth = lb.a_2.o0(width * multiplier)
            val bitmapHeight = lb.a_2.o0(multiplier * height)
            // Same config rule as the fast path: null, or a config for which m8.a_2.g is true,
            // becomes ARGB_8888.
            val result = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                    if (config == null || m8.a_2.g(config)) Bitmap.Config.ARGB_8888 else config)
            // The bounds are saved, stretched over the whole bitmap for the draw, then restored,
            // so the drawable ends with the bounds it had before the call.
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
            // Copies in 8192-byte chunks until read returns a negative count at end of stream;
            // every positive count is written in full.
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read >= 0) {
                output.write(buffer, 0, read)
                read = input.read(buffer)
            }
        }

        @JvmStatic
        fun resolveConstrainer(
            previous: g0.b_2?,
            layoutDirection: k_2,
            style: g0_2,
            density: w2.b_2,
            fontResolver: h_2
        ): g0.b_2 {
            // Reuse is checked twice: first against the caller's previous instance, then against
            // the last instance kept in the shared static g0.b_2.h. A match needs the same
            // layoutDirection and fontResolver objects by identity, an equal style and an equal
            // density.b() value.
            if (previous != null && layoutDirection === previous.a && style == previous.b &&
                    density.b() == previous.c.a && fontResolver === previous.d) {
                return previous
            }
            val last = g0.b_2.h
            if (last != null && layoutDirection === last.a && style == last.b &&
                    density.b() == last.c.a && fontResolver === last.d) {
                return last
            }
            // On a miss, the style is resolved against layoutDirection and the density and font
            // scale are captured in a w2.c_2. The new instance replaces g0.b_2.h, so the next call
            // from any caller can match it.
            val resolvedStyle = j0.c_2.X(style, layoutDirection)
            val densityValue = density.b()
            val fontScale = density.r()
            val snapshot = w2.c_2(densityValue, fontScale)
            val created = g0.b_2(layoutDirection, resolvedStyle, snapshot, fontResolver)
            g0.b_2.h = created
            return created
        }

        @JvmStatic
        fun autofillIdFor(view: View): f2.a_2? {
            // Autofill ids exist only from API 26; older devices get null.
            if (Build.VERSION.SDK_INT >= 26) {
                val id: AutofillId = f2.f_2.a(view)
                return f2.a_2(id)
            }
            return null
        }

        @JvmStatic
        fun eventKey(event: KeyEvent): Long {
            // Only the key code goes through f_2.d; the event's action and meta state do not
            // affect the result.
            return f_2.d(event.keyCode)
        }

        @JvmStatic
        fun keyboardArrowRight(): p1.f_2 {
            // Built on the first call and kept in keyboardArrowRightIcon; every later call returns
            // that same object.
            val cached = keyboardArrowRightIcon
            if (cached != null) {
                return cached
            }
            // Uses a 24 by 24 viewport. The path list receives eight nodes below, one o_2, three
            // n_2, three p1.v_2 and p1.k_2.c, and is filled with the solid brush r0_2(v_2.b).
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

        @JvmStatic
        fun lineAtPosition(layout: m_2, position: Long, viewConfiguration: b3_2?): Int {
            // Slop widens the accepted area on all four sides. Without a view configuration it is
            // 0, so only points within the line's bounds, edges included, match.
            val slop: Float
            if (viewConfiguration != null) {
                slop = viewConfiguration.f()
            } else {
                slop = 0.0f
            }
            // The line is chosen from the f component alone. The point is then rejected with -1
            // when f lies outside layout.d(line) to layout.b(line), or e lies outside 0 to
            // layout.d, each range widened by slop. With slop 8, layout.d(line) = 100 and
            // layout.b(line) = 140, f components from 92 to 148 pass.
            val line = layout.c(i1.c_2.f(position))
            if (!(i1.c_2.f(position) < layout.d(line) - slop) && !(i1.c_2.f(position) > layout.b(line) + slop) &&
                    !(i1.c_2.e(position) < -slop) && !(i1.c_2.e(position) > layout.d + slop)) {
                return line
            }
            return -1
        }

        @JvmStatic
        fun outerMergingSemanticsNode(layoutNode: f0_2): s1_2? {
            // Starts at layoutNode.A.f and follows f links. Nothing is searched when the head's d
            // lacks mask 8, and the walk stops at the first node whose d no longer has it.
            var node: p_2? = layoutNode.A.f as p_2
            val aggregate = node!!.d and 8
            var found: p_2? = null
            if (aggregate != 0) {
                outer@ while (node != null) {
                    // Only nodes whose own c_3 has mask 8 are searched, and their b2.n_2 delegates
                    // are explored as well. A single matching child is followed directly. Two or
                    // more go on a stack, created on demand with room for 16, and b2.f_2.f(stack)
                    // supplies the next candidate.
                    if ((node.c_3 and 8) != 0) {
                        var current: p_2? = node
                        var stack: s0.d_2? = null
                        while (current != null) {
                            if (current is s1_2) {
                                // Only an s1_2 whose f0() returns true ends the search; any other
                                // s1_2 is passed over without exploring its delegates. With no
                                // match, found stays null and null is returned.
                                if (current.f0()) {
                                    found = current
                                    break@outer
                                }
                            } else if ((current.c_3 and 8) != 0 && current is b2.n_2) {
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
                                            // When a second matching child appears, the child
                                            // already chosen as current is pushed first, so that
                                            // it is not dropped when current is cleared.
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
            return found as s1_2?
        }

        @JvmStatic
        fun textRangeForRect(manager: f1_2, rect: i1.d_2, granularity: Int): Long {
            // When the text layout from manager.d() or the coordinates from manager.c() are
            // missing, the value k2.f0_2.b is returned instead of a range.
            val layout: m_2? = manager.d()?.a?.b
            val coordinates = manager.c()
            if (layout != null && coordinates != null) {
                // The rectangle is moved by rect.i using coordinates.w(0L) before layout.f looks
                // up the range at the given granularity with b0_2.b.
                return layout.f(rect.i(coordinates.w(0L)), granularity, b0_2.b)
            }
            return k2.f0_2.b
        }

        @JvmStatic
        fun eventType(event: KeyEvent): Int {
            // KeyEvent action 0 (down) maps to 2, action 1 (up) maps to 1, and any other action
            // maps to 0.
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
            // True for exactly the seven Character.getType categories listed; any other category
            // returns false.
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        @JvmStatic
        fun isWhitespaceOrNbsp(codePoint: Int): Boolean {
            // Adds code point 160 to what Character.isWhitespace accepts, because that method
            // leaves it out.
            return Character.isWhitespace(codePoint) || codePoint == 160
        }

        // Whitespace that does not break the line.
        @JvmStatic
        fun isInlineWhitespace(codePoint: Int): Boolean {
            if (isWhitespaceOrNbsp(codePoint)) {
                val type = Character.getType(codePoint)
                // Code points in Character.getType categories 14 and 13, and code point 10, are
                // rejected even though they pass isWhitespaceOrNbsp.
                if (type != 14 && type != 13 && codePoint != 10) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun queryDatabase(db: QuanevelDatabase, sqLiteQuery: e5.d_2): Cursor {
            // Runs the query through db.n and returns its cursor; closing the cursor is up to the
            // caller.
            return db.n(sqLiteQuery)
        }

        // Finds the emoji metadata table ('meta' table, 'Emji'/'emji' entry) in the font file.
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadataList(buffer: MappedByteBuffer): j4.b_2 {
            // Works on a duplicate, so the caller's buffer keeps its position and byte order;
            // reading starts at the duplicate's current position.
            val buf = buffer.duplicate()
            buf.order(ByteOrder.BIG_ENDIAN)
            (buf as Buffer).position(buf.position() + 4)
            // After a 4-byte skip, an unsigned 16-bit table count is read. More than 100 tables is
            // rejected, and 6 more bytes are skipped to reach the table records.
            val tableCount = buf.getShort().toInt() and 0xffff
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (buf as Buffer).position(buf.position() + 6)
            var groupIndex = 0
            var tableIndex = 0
            var metaOffset = -1L
            while (true) {
                // Each table record is 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit offset
                // and 4 more skipped bytes. When the records run out, metaOffset is reset to -1
                // because it still holds the last record's offset.
                if (tableIndex >= tableCount) {
                    metaOffset = -1L
                    break
                }
                val tag = buf.getInt()
                (buf as Buffer).position(buf.position() + 4)
                metaOffset = buf.getInt().toLong() and 0xffffffffL
                (buf as Buffer).position(buf.position() + 4)
                if (1835365473 == tag) {
                    break
                }
                tableIndex++
            }
            if (metaOffset != -1L) {
                // The skip is metaOffset minus the current position, so the net effect is a seek
                // to metaOffset itself. The unsigned 32-bit group count sits 12 bytes after that.
                val skip = (metaOffset - buf.position()).toInt()
                (buf as Buffer).position(buf.position() + skip)
                (buf as Buffer).position(buf.position() + 12)
                val groupCount = buf.getInt().toLong() and 0xffffffffL
                while (groupIndex < groupCount) {
                    // Each group record is 12 bytes: a tag, an unsigned offset and one ignored
                    // int. The first group carrying either accepted tag ends the scan, and all
                    // others are skipped.
                    val groupTag = buf.getInt()
                    val groupOffset = buf.getInt().toLong() and 0xffffffffL
                    buf.getInt()
                    if (1164798569 != groupTag && 1701669481 != groupTag) {
                        groupIndex++
                        continue
                    }
                    (buf as Buffer).position((groupOffset + metaOffset).toInt())
                    // Group offsets are relative to metaOffset. From here on the data is read
                    // little endian, and the int at the current position is the offset to the root
                    // table.
                    val list = j4.b_2()
                    buf.order(ByteOrder.LITTLE_ENDIAN)
                    val rootOffset = buf.getInt(buf.position())
                    // Example: at position 1000 with a root offset of 12, the table sits at 1012.
                    // If the int stored there is 8, vtable is 1004 and list.c is the short read at
                    // 1004.
                    val tablePosition = buf.position() + rootOffset
                    list.d = buf
                    list.a = tablePosition
                    val vtable = tablePosition - buf.getInt(tablePosition)
                    list.b = vtable
                    list.c = (list.d as ByteBuffer).getShort(vtable).toInt()
                    return list
                }
            }
            // Reached when no table has the tag or no group matches, including a group count of 0.
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(input: InputStream): ByteArray {
            // Starts the output at the stream's available() estimate but never below 8192 bytes,
            // so a stream reporting 0 still begins with room for one chunk.
            val output = ByteArrayOutputStream(Math.max(8192, input.available()))
            copyStream(input, output)
            return output.toByteArray()
        }

        @JvmStatic
        fun rememberLauncher(contract: lb.a_2, onResult: jb.c_2, composer: q0.o_2, changed: Int): i {
            app.quanevel.quanevel.R(-1408504823)
            // The registration lambda receives the q0.d_2.M result for onResult, not onResult
            // itself, and its rebuild check compares that same result.
            q0.d_2.M(contract, composer)
            val currentOnResult = q0.d_2.M(onResult, composer)
            // key is the String from t2.b_2.H with an empty input array and factory c.c_2.b. Both
            // the registration and the effect below compare it.
            val key = t2.b_2.H(arrayOfNulls<Any>(0), null, c.c_2.b, composer, 3072, 6) as String
            app.quanevel.quanevel.R(1418020823)
            // The registry owner comes from composer.k(g_2.a). When that is null, the
            // composition's context is unwrapped through ContextWrapper base contexts until one is
            // an e.h_2. A context that is not a ContextWrapper ends the search with null, which
            // leads to the throw below.
            var registryOwner = composer.k(g_2.a) as e.h_2?
            if (registryOwner == null) {
                var context: Context? = composer.k(AndroidCompositionLocals_androidKt.b) as Context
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
            // Each value follows one rule: the result of composer.G() is kept unless it is l_2.a,
            // or unless a checked input changed. Otherwise a new value is built and passed to
            // composer.a0. Holder and launcher are built only on the l_2.a case, so the returned
            // launcher stays the same object while the registration around holder is rebuilt.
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
            // The registration is rebuilt when holder, registry, key, contract or the wrapped
            // callback differs. The effect below checks only registry, key and contract, so a
            // changed callback alone does not rebuild it.
            val registerChanged = composer.f(holder) or composer.f(registry) or composer.f(key) or
                    composer.f(contract) or composer.f(currentOnResult)
            var registerValue = composer.G()
            if (registerChanged || registerValue === empty) {
                registerValue = a3.k_2(holder, registry, key, contract, currentOnResult)
                composer.a0(registerValue)
            }
            val register = registerValue as jb.c_2
            composer.p(false)
            val effectChanged = composer.f(registry) or composer.f(key) or composer.f(contract)
            var effectValue = composer.G()
            if (effectChanged || effectValue === empty) {
                // q0.b0_2 wraps the registration; the value is passed to composer.a0 and not read
                // again here.
                effectValue = q0.b0_2(register)
                composer.a0(effectValue)
            }
            composer.p(false)
            return launcher
        }

        @JvmStatic
        fun setOnBackPressedDispatcherOwner(view: View, owner: h0_2) {
            // Stores owner as a view tag under view_tree_on_back_pressed_dispatcher_owner, where
            // lookups of that id find it; a later call replaces the earlier owner.
            view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner)
        }

        @JvmStatic
        fun setResultOrException(status: Status, result: Any?, source: TaskCompletionSource<Any?>) {
            // A status for which b() is true completes the task with result. Any other status
            // fails it with the exception that e0_2.k builds. Completing the same source twice
            // makes TaskCompletionSource throw.
            if (status.b()) {
                source.setResult(result)
                return
            }
            source.setException(e0_2.k(status))
        }


        @JvmStatic
        fun shadow(modifier: q_2, elevation: Float, shape: p0_2, ambientColor: Long, spotColor: Long, defaults: Int): q_2 {
            val clip: Boolean
            // Float.compare orders NaN above 0 and -0f below 0f. A NaN elevation therefore turns
            // on clipping and adds a shadow, while -0f returns the modifier untouched like any
            // other non-positive value.
            if (java.lang.Float.compare(elevation, 0f) > 0) {
                clip = true
            } else {
                clip = false
            }
            // Bit 8 of defaults replaces the ambient color with c0_2.a, and bit 0x10 does the same
            // for the spot color; other bits are not read.
            val ambient = if ((defaults and 8) != 0) c0_2.a else ambientColor
            val spot = if ((defaults and 0x10) != 0) c0_2.a else spotColor
            // Because clip equals elevation > 0, this return fires exactly when elevation <= 0.
            // Every other elevation appends one ShadowGraphicsLayerElement with clip true.
            if (java.lang.Float.compare(elevation, 0f) <= 0 && !clip) {
                return modifier
            }
            return modifier.k(ShadowGraphicsLayerElement(elevation, shape, clip, ambient, spot))
        }



        @JvmStatic
        fun throwUnsupportedType(name: String): Nothing {
            // The message joins "Unsupported type: ", name and the hint that t0_2.h builds from
            // its three pieces. The Nothing return type lets callers use the call where a value is
            // expected.
            val hint = t0_2.h("If you wish to display this ", name, ", use androidx.compose.foundation.Image.")
            throw IllegalArgumentException("Unsupported type: " + name + ". " + hint)
        }


        @JvmStatic
        fun validateRequest(request: p7.g_2) {
            // Checks run in order, and the first failure throws IllegalArgumentException: an
            // unbuilt p7.d_2 as data; data of type j1.h_2, p1.f_2 or o1.b_2; a non-null request.c;
            // a non-null lifecycle read through b7.q_2.d with p7.i.f. A request that passes all of
            // them returns normally.
            val data: Any? = request.b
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
            // Each argument adds one bit of a pair (4 or 2, 32 or 16, 256 or 128, 2048 or 1024,
            // 16384 or 8192), chosen by composer.h or composer.f. Mask 0x2493 keeps bit 0 and the
            // low bit of each pair. If all five calls return false and changed adds none of these
            // bits, the masked value is 2 + 16 + 128 + 1024 + 8192 = 9362, and with composer.x()
            // true, composer.K() runs instead of the body.
            val dirty = changed or (if (composer.h(bitmap)) 4 else 2) or (if (composer.h(png)) 32 else 16) or
                    (if (composer.f(prompt)) 256 else 128) or (if (composer.h(onEdit)) 2048 else 1024) or
                    (if (composer.h(onDismiss)) 16384 else 8192)
            if ((dirty and 0x2493) == 9362 && composer.x()) {
                composer.K()
            } else {
                // (dirty shr 12) and 0xe moves onDismiss's pair from 8192 or 16384 down to 2 or 4,
                // matching onDismiss being lb.a_2.h's first argument; 0x1b0 is then or-ed in. A
                // dirty value holding 16384 contributes 4.
                lb.a_2.h(onDismiss, a3.a0_2(1, false, false),
                        y0.f_2.b(-394520631, f6.a0_2(1, bitmap, prompt, onDismiss, onEdit, png), composer), composer,
                        ((dirty shr 12) and 0xe) or 0x1b0)
            }
            // When composer.r() gives a scope, its d receives a d6.i0 built from the same
            // arguments and the original changed, not dirty.
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.i0(changed, bitmap, prompt, onEdit, onDismiss, png)
            }
        }

        // Reports every visible, scrollable semantics node below the given node with its nesting depth.
        @JvmStatic
        fun collectScrollableNodes(node: i2.o_2, depth: Int, consumer: k0) {
            // The work list starts with node's children from g(false, false). Each step takes the
            // entry at index stack.c - 1, so later children are examined first.
            val stack = s0.d_2(arrayOfNulls<i2.o_2>(16))
            var children = node.g(false, false)
            outer@ while (true) {
                stack.c(stack.c, children)
                while (stack.m()) {
                    val child = stack.o(stack.c - 1) as i2.o_2
                    val visible = c2.r0_2.x(child)
                    val config = child.d
                    val entries = config.a
                    // A node that is not visible by c2.r0_2.x, or whose config holds the i2.r_2.i
                    // key, is dropped together with its subtree. So is a node with empty bounds,
                    // where a is not below c or b is not below d.
                    if (visible && !entries.containsKey(i2.r_2.i)) {
                        val coordinator = child.c()
                        // A visible node without a coordinator is an error: t2.b_2.N is called and
                        // a NullPointerException is thrown.
                        if (coordinator == null) {
                            t2.b_2.N("Expected semantics node to have a coordinator.")
                            throw NullPointerException()
                        }
                        val bounds = t4.c_2.y(u0_2.e(coordinator))
                        if (bounds.a < bounds.c && bounds.b < bounds.d) {
                            // A node counts as scrollable only with both the i2.i.e action and an
                            // i2.r_2.p range whose b function yields more than 0. It is reported
                            // at depth + 1, and its subtree is searched at that depth. With depth
                            // 0, a scrollable list inside another is reported at 1, then at 2.
                            val scrollBy = config.a.get(i2.i.e) as jb.e_2?
                            val range = entries.get(i2.r_2.p) as i2.h_2?
                            if (scrollBy != null && range != null && ((range.b as jb.a_2).invoke() as Number).toFloat() > 0.0f) {
                                val nextDepth = depth + 1
                                consumer.invoke(h2.j_2(child, nextDepth, bounds, coordinator))
                                collectScrollableNodes(child, nextDepth, consumer)
                                continue
                            }
                            // A visible, non-empty node that is not scrollable passes its depth
                            // on: its children join the work list and are searched at the same
                            // depth.
                            children = child.g(false, false)
                            continue@outer
                        }
                    }
                }
                return
            }
        }



        @JvmStatic
        fun createMediaRequest(): e.j_2 {
            // Sets only a, to f.c_2.a; every other field keeps the value e.j_2 starts with.
            val request = e.j_2()
            request.a = f.c_2.a
            return request
        }



        @JvmStatic
        fun rectFromOffsetAndSize(offset: Long, size: Long): i1.d_2 {
            // Left and top are the offset's e and f components. Right and bottom add
            // i1.f_2.d(size) and i1.f_2.b(size), so offset (10, 20) with size (30, 40) gives the
            // rectangle 10, 20, 40, 60.
            val left = i1.c_2.e(offset)
            val top = i1.c_2.f(offset)
            val x0 = i1.c_2.e(offset)
            val right = i1.f_2.d(size) + x0
            val y0 = i1.c_2.f(offset)
            val bottom = i1.f_2.b(size) + y0
            return i1.d_2(left, top, right, bottom)
        }

        @JvmStatic
        fun DetailsDialog(title: String, content: String, onDismiss: jb.a_2, composer: q0.o_2, changed: Int) {
            composer.S(-678818416)
            // Only title and content feed the check, with 4 or 2 and 32 or 16; onDismiss adds no
            // bit. Mask 0x93 keeps bits 0, 1, 4 and 7, and 146 needs bits 1, 4 and 7 set with bit
            // 0 clear. Bit 7 can come only from changed.
            if ((((if (composer.f(title)) 4 else 2) or changed or (if (composer.f(content)) 32 else 16)) and 0x93) == 146 &&
                    composer.x()) {
                composer.K()
            } else {
                // j0.b_2.l gets onDismiss, false and a content lambda d6.h_2 holding content,
                // title and onDismiss.
                j0.b_2.l(onDismiss, false, y0.f_2.b(478795208, d6.h_2(content, title, onDismiss, 5), composer), composer, 390, 2)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.a0_2(title, content, onDismiss, changed, 10)
            }
        }

        @JvmStatic
        fun ProcessScreen(
            itemId: Int,
            onNavigateBack: jb.a_2,
            onProcessComplete: jb.a_2,
            viewModel: o0_2,
            composer: q0.o_2,
            changed: Int
        ) {
            // n0_2.f is the policy for both mutable states built below, the local error and the
            // details flag.
            val policy = n0_2.f
            composer.S(373968389)
            // The pairs are itemId 4 or 2, onNavigateBack 32 or 16, onProcessComplete 256 or 128
            // and viewModel 2048 or 1024. Under mask 0x493, the value 1170 needs each pair's low
            // bit set and bit 0 clear.
            val dirty = changed or (if (composer.d(itemId)) 4 else 2) or (if (composer.h(onNavigateBack)) 32 else 16) or
                    (if (composer.h(onProcessComplete)) 256 else 128) or (if (composer.h(viewModel)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.K()
            } else {
                composer.M()
                // With bit 0 of changed set and composer.w() false, composer.K() runs before
                // composer.q(), and the rest of the body still follows.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.K()
                }
                composer.q()
                // uiState comes from viewModel.m through q0.d_2.v; its value is cast to j6.r0_2 at
                // every field read below.
                val uiState = q0.d_2.v(viewModel.m, composer)
                composer.Q(-312392527)
                var errorValue = composer.G()
                val empty = l_2.a
                if (errorValue === empty) {
                    // localError starts as null and showDetails as false. Each is built only while
                    // composer.G() still returns l_2.a.
                    errorValue = q0.d_2.J(null, policy)
                    composer.a0(errorValue)
                }
                val localError = errorValue as s0_2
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
                // savedInput comes from t2.b_2.H with no inputs and the j_2(11) factory. That
                // factory is itself remembered, so the same instance is passed on each call.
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
                    // The attachment callback is a reference to viewModel.addAttachment built by
                    // c2.p_2; it is rebuilt only when composer.h(viewModel) reports a change.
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
                // h6.e_2.k combines the attach check, the add callback and the d6.g_2 error
                // callback built on localError into the picker that two content lambdas below
                // receive.
                val picker = h6.e_2.k(attachCheck, onAttach, onPickError, composer)
                composer.Q(-312377718)
                // The load lambda is rebuilt when uiState, viewModel or savedInput changes, or
                // when itemId's bits (dirty and 0xe) equal 4. It goes to q0.d_2.g with itemId as
                // the key.
                val loadChanged = composer.f(uiState) or ((dirty and 0xe) == 4) or composer.h(viewModel) or composer.f(savedInput)
                var loadValue = composer.G()
                if (loadChanged || loadValue === empty) {
                    val load = g6.n0_2(itemId, viewModel, uiState, savedInput, focusRequester, null)
                    composer.a0(load)
                    loadValue = load
                }
                val onLoad = loadValue as jb.e_2
                composer.p(false)
                q0.d_2.g(itemId, onLoad, composer)
                // A second q0.d_2.g uses the state's e as key with a b6.s_2 lambda around
                // onProcessComplete. Its rebuild check reads onProcessComplete's bits through
                // (dirty and 0x380) == 256.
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
                q0.d_2.g(result, onResult, composer)
                composer.Q(-312354292)
                // The back lambda g6.o_2 pairs viewModel with onNavigateBack. It is rebuilt when
                // onNavigateBack's bits (dirty and 0x70) equal 32 or viewModel changes, and
                // a.a_2.b receives false along with it.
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
                // itemText is rb.k_2.v0 applied to item.c, or the empty string when item or its c
                // is null.
                val rawText: String? = if (item != null) item.c else null
                val trimmed: String?
                if (rawText != null) {
                    trimmed = rb.k_2.v0(rawText).toString()
                } else {
                    trimmed = null
                }
                val itemText = trimmed ?: ""
                // hasInput is false only when rb.k_2.c0 holds for the state's b and its c is
                // empty; if either condition fails, it is true.
                val hasInput = if (rb.k_2.c0((uiState.value as j6.r0_2).b) && (uiState.value as j6.r0_2).c.isEmpty()) false else true
                // l6.o_2.m gets three content lambdas. One holds onBack, itemText, showDetails and
                // item; one holds hasInput, picker, viewModel and uiState; the last holds
                // viewModel, picker, focusRequester and uiState.
                l6.o_2.m(null, y0.f_2.b(989948785, c6.p_2(onBack, itemText, showDetails, item), composer),
                        y0.f_2.b(684314256, f6.w_2(hasInput, picker, viewModel, uiState), composer),
                        y0.f_2.b(-2057654708, c6.m_2(viewModel, picker, focusRequester, uiState, 3), composer), composer, 3504, 1)
                composer.Q(-312265583)
                // The details dialog shows only while showDetails is true and an item exists; its
                // close lambda g6.l0_2 is built once around showDetails.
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
                // The state's f error takes precedence, and localError is used only when f is
                // null. The dismiss lambda a6.e_2 holds viewModel and localError and is rebuilt
                // when viewModel changes.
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
                // When the state's h flag is true, h6.e_2.b receives the state's i and a reference
                // to viewModel.dismissInsufficientFunds, rebuilt when viewModel changes.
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
            // The restart scope receives d6.u_2 built from the original arguments and changed.
            val scope = composer.r()
            if (scope != null) {
                scope.d = d6.u_2(itemId, onNavigateBack, onProcessComplete, viewModel, changed)
            }
        }


        @JvmStatic
        fun semanticsNodeOf(layoutNode: f0_2, mergingEnabled: Boolean): i2.o_2 {
            // Same node walk as outerMergingSemanticsNode, except that the first s1_2 reached is
            // taken without the f0() test.
            var node: p_2? = layoutNode.A.f as p_2
            val aggregate = node!!.d and 8
            var found: p_2? = null
            if (aggregate != 0) {
                outer@ while (node != null) {
                    if ((node.c_3 and 8) != 0) {
                        var current: p_2? = node
                        var stack: s0.d_2? = null
                        while (current != null) {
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
            // found!! throws NullPointerException when the walk reaches no s1_2, and
            // layoutNode.o()!! does the same for a missing config. The result combines the node's
            // a_3, mergingEnabled, layoutNode and that config.
            val modifierNode = ((found!! as s1_2) as p_2).a_3
            val config = layoutNode.o()!!
            return i2.o_2(modifierNode, mergingEnabled, layoutNode, config)
        }






        @JvmStatic
        fun AppNavigation(viewModel: j6.f_2?, composer: q0.o_2, changed: Int) {
            composer.S(-887057319)
            // (changed or 2) and 3 equals 2 exactly when bit 0 of changed is clear: changed 4
            // gives 6 and 3 = 2, while changed 5 gives 7 and 3 = 3. Only in the first case can
            // composer.x() lead to composer.K().
            var resolved: j6.f_2?
            if (((changed or 2) and 3) == 2 && composer.x()) {
                composer.K()
                resolved = viewModel
            } else {
                composer.M()
                // The passed viewModel is kept only on the two composer.K() paths. Otherwise a
                // j6.f_2 is created from the ViewModelStoreOwner found by t4.b_2.a, which must
                // exist, with factory j0.b_2.r. Creation extras come from owner.f() when the owner
                // is an androidx.lifecycle.j_2, else from s4.a_2.b.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.K()
                    resolved = viewModel
                } else {
                    app.quanevel.quanevel.R(1890788296)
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
                // The navigation controller comes from t2.b_2.H with a saver built from z4.o_2.a
                // and the t.m_2 restore function on the context. Its factory o0.b_2 is rebuilt
                // when the context changes.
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
                // The start route is "chat" when the flag read from resolved.e through q0.d_2.v is
                // true, else "login".
                val start = if ((q0.d_2.v(resolved!!.e, composer).value as Boolean)) "chat" else "login"
                composer.Q(-64302824)
                val graphChanged = composer.h(navController) or composer.h(resolved)
                var graphValue = composer.G()
                if (graphChanged || graphValue === empty) {
                    // The graph builder a6.a_2 captures navController and resolved and is rebuilt
                    // when either changes. a0_2.g receives the controller, the start route and
                    // this builder, with six null arguments between them.
                    graphValue = a6.a_2(0, navController, resolved)
                    composer.a0(graphValue)
                }
                val graphBuilder = graphValue as jb.c_2
                composer.p(false)
                a0_2.g(navController, start, null, null, null, null, null, null, graphBuilder, composer, 0)
            }
            val scope = composer.r()
            if (scope != null) {
                // The restart lambda gets resolved, the j6.f_2 chosen in this pass, rather than
                // the viewModel argument.
                scope.d = a6.b_2(resolved, changed, 0)
            }
        }

        @JvmStatic
        fun ZoomableImage(bitmap: Bitmap, contentDescription: String?, onTap: jb.a_2, composer: q0.o_2, changed: Int) {
            composer.S(1614784460)
            // The pairs are bitmap 4 or 2, contentDescription 32 or 16 and onTap 256 or 128. Under
            // mask 0x93, the value 146 needs each low bit set and bit 0 clear.
            val dirty = (if (composer.h(bitmap)) 4 else 2) or changed or (if (composer.f(contentDescription)) 32 else 16) or
                    (if (composer.h(onTap)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.K()
            } else {
                var holderValue = composer.G()
                val empty = l_2.a
                if (holderValue === empty) {
                    // The scope from q0.d_2.y is wrapped in q0.v_2 and built only while
                    // composer.G() returns l_2.a; afterwards the stored holder's scope is reused.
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
                    // scale starts at 1.0 and pan at i1.c_2(0L). Both are built once and are
                    // shared by the gesture handler and the layer lambda.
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
                val gestureChanged = composer.h(bitmap) or composer.h(coroutineScope) or composer.f(currentOnTap)
                var gestureValue = composer.G()
                if (gestureChanged || gestureValue === empty) {
                    // The gesture handler captures scale, the scope, pan, bitmap and the wrapped
                    // onTap. It is rebuilt when bitmap, the scope or the wrapped onTap changes,
                    // and is attached through v1.z_2.a on the fill modifier with bitmap as the
                    // second argument.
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
                    // The layer lambda a6.a_2 with variant 12 is built once and holds the scale
                    // and pan state objects themselves, not values copied from them.
                    layerValue = a6.a_2(12, scale, pan)
                    composer.a0(layerValue)
                }
                val layer = layerValue as jb.c_2
                composer.p(false)
                // contentDescription's pair (dirty and 0x70) is passed on at the same bit
                // position, combined with 0x6000.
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
            // Reads the packed i1.c_2 out of the state and returns its a; the cast fails if the
            // state holds any other type.
            return (state.value as i1.c_2).a
        }

        @JvmStatic
        fun textRangeBetween(manager: f1_2, start: i1.d_2, end: i1.d_2, granularity: Int): Long {
            // If either lookup fails the k2.f0_2.b test, the call ends with k2.f0_2.b. The end
            // lookup runs only after the start lookup succeeds.
            val startRange = textRangeForRect(manager, start, granularity)
            if (k2.f0_2.b(startRange)) {
                return k2.f0_2.b
            }
            val endRange = textRangeForRect(manager, end, granularity)
            if (k2.f0_2.b(endRange)) {
                return k2.f0_2.b
            }
            // The start comes from the upper 32 bits of startRange and the end from the lower 32
            // bits of endRange, so ranges packed as (5, 9) and (12, 20) give j0.b_2.f(5, 20).
            val rangeStart = (startRange shr 32).toInt()
            val min = Math.min(rangeStart, rangeStart)
            val rangeEnd = (endRange and 0xffffffffL).toInt()
            return j0.b_2.f(min, Math.max(rangeEnd, rangeEnd))
        }

        @JvmStatic
        fun isAtDirectionBoundary(paragraph: k2.d0_2, offset: Int): Boolean {
            // Away from the two positions paragraph.i(line) and paragraph.e(line, false), the test
            // compares paragraph.a at offset and at offset - 1. At those two positions it compares
            // paragraph.j(offset) with paragraph.a(offset) instead, so offset - 1 is not read
            // there.
            val line = paragraph.f(offset)
            if (if (offset != paragraph.i(line) && offset != paragraph.e(line, false)) paragraph.a(offset) != paragraph.a(offset - 1)
                    else paragraph.j(offset) != paragraph.a(offset)) {
                return true
            }
            return false
        }

        // Closes the resource; when a failure is already pending, a close error is attached to it.
        @JvmStatic
        fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
            // A null closeable is ignored whether or not cause is set.
            if (closeable != null) {
                if (cause != null) {
                    // With a pending cause, t0_2.p closes the resource, and any Throwable it
                    // throws is handed to t4.c_2.f with cause and not rethrown. The close error
                    // therefore never replaces cause.
                    try {
                        t0_2.p(closeable)
                        return
                    } catch (error: Throwable) {
                        t4.c_2.f(cause, error)
                        return
                    }
                }
                if (closeable is AutoCloseable) {
                    // Without a pending cause, the resource is closed directly, and an exception
                    // from close propagates to the caller.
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
