/*
 * Holds one target object together with an integer kind and implements many callback interfaces on
 * it, so one class can stand in for a map of headers, a drawing scope, an animation spec, a menu
 * delegate, a text selection manager, an HTTP callback, a pair of image caches or a token
 * refresher. Each constructor sets kind and builds or stores the target, and most methods begin by
 * casting target to the one type they work on. A method therefore only works on a holder whose
 * constructor stored that type. The cache methods build keys and then check whether a remembered
 * image still fits a new request.
 */
package app.holder

import ab.f_2
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.lifecycle.d1_2
import androidx.lifecycle.g1_2
import androidx.lifecycle.k0
import app.cache.c0_2
import app.cache.q_2
import app.cache.v_2
import b9.h0_2
import com.google.android.gms.common.api.internal.r_2
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.common.internal.u_2
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.firebase_auth_api.zzg
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import app.ui.u0_2
import h.b0_2
import h0.f1_2
import h0.k_2
import app.imageload.i
import i4.j_2
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import k.x_2
import k2.f0_2
import l.y0_2
import q0.e2_2
import q0.n0_2
import q2.a0_2
import s.v1_2
import uc.g_2
import uc.p0_2
import va.l_2
import va.m_2
import w6.h_2
import w6.o_2

/**
 * Most members depend on how the instance was built: a cast of target fails with
 * ClassCastException if the constructor stored a different type.
 */
open class TaggedHolder : OnFailureListener, e_2, r_2, x_2, k_2, y0_2, v1_2, g_2 {
    /**
     * Set once by every constructor; only e and j branch on it, where 27 selects the
     * completable-future path.
     */
    val kind: Int
    /**
     * Mutable and untyped; each method casts it to the type its constructor stored.
     */
    var target: Any?

    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
    }
    /**
     * The flag is ignored and target starts out null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        target = null
    }
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
    /**
     * Stores the activity's private "authsdk" SharedPreferences under kind 20.
     */
    constructor(activity: Activity) {
        kind = 20
        target = activity.getSharedPreferences("authsdk", Context.MODE_PRIVATE)
    }
    constructor(context: Context) {
        kind = 23
        target = context
    }
    /**
     * For 5 and 7, target is a fresh atomic counter or flag starting at zero or false. For 19, the
     * type depends on whether the API level is at least 28. Any other kind gets an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            5 -> AtomicInteger(0)
            7 -> AtomicBoolean(false)
            // Build.VERSION.SDK_INT is read at construction, so the choice stays fixed for this
            // object's lifetime.
            19 -> if (Build.VERSION.SDK_INT >= 28) p2.x_2() else ia.c_2(17)
            else -> HashSet<Any?>()
        }
    }
    /**
     * Copies every entry of headers.a into a new insertion-ordered map, passing each value through
     * l_2.q0. Later changes to the source map do not reach this holder. setCacheControl relies on
     * the map built here.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(headers: l7.p_2) {
        kind = 15
        val source = headers.a
        val copy = LinkedHashMap<Any?, Any?>()
        for (entry in source.entries) {
            // The unchecked cast assumes every value in the source map is a Collection; any other
            // value throws here.
            copy[entry.key] = l_2.q0(entry.value as Collection<Any?>)
        }
        target = copy
    }
    constructor(view: View) {
        kind = 17
        // On API 30 and above the object from n3.r_2 also gets the view assigned to its c field;
        // below that, k0 is built with the same view and 16.
        target = if (Build.VERSION.SDK_INT >= 30) {
            val controller = n3.r_2(view, 16)
            controller.c = view
            controller
        } else {
            k0(view, 16)
        }
    }
    /**
     * Wraps the store, factory and default creation extras into one f_2 under kind 1.
     */
    constructor(store: g1_2, factory: d1_2, defaultCreationExtras: r3.c_2) {
        kind = 1
        target = f_2(store, factory, defaultCreationExtras)
    }
    constructor(editText: EditText) {
        kind = 11
        target = f0.p_2(editText)
    }
    /**
     * Creates the refresher and starts a background HandlerThread for it. Then it registers the
     * application-level callback and adds a listener built from this holder. The two app.a() calls
     * run before app.a and app.b are read.
     */
    constructor(app: y8.e_2) {
        kind = 3
        app.a()
        val context = app.a
        val refresher = c9.g_2()
        c9.g_2.e.e("Initializing TokenRefresher")
        // The thread must be started before its looper is read on the next line; an unstarted
        // HandlerThread has no looper yet.
        val thread = HandlerThread("TokenRefresher", 10)
        thread.start()
        refresher.c = zzg(thread.looper)
        app.a()
        // The runnable stored in d is what onFailure later posts on the handler stored in c.
        refresher.d = h0_2(refresher, app.b)
        target = refresher
        // Must receive the Application, so the context is narrowed to its application context
        // before the listener is added on the next line.
        com.google.android.gms.common.api.internal.c_2.b(context.applicationContext as Application)
        com.google.android.gms.common.api.internal.c_2.e.a(c9.p_2(this, 0))
    }
    /**
     * With a threshold, base comes from p1.g_2 using both floats and the threshold; without one,
     * d8.i builds it from the floats alone. Either way it is wrapped in ba.f_2 with 10. a, b, D, k
     * and w delegate to that wrapper.
     */
    constructor(first: Float, second: Float, threshold: s.p_2?) {
        kind = 24
        val base = if (threshold != null) p1.g_2(first, second, threshold) else d8.i(first, second)
        target = ba.f_2(base, 10)
    }

    /**
     * Replaces any existing value under the key with a collection holding only the given value.
     * Requires the kind 15 map.
     */
    @Suppress("UNCHECKED_CAST")
    fun setCacheControl(value: String) {
        val headers = target as LinkedHashMap<Any?, Any?>
        // Locale.ROOT keeps the lowercase key the same under every default locale, so it matches
        // keys stored in lowercase.
        val key = "Cache-Control".lowercase(Locale.ROOT)
        headers[key] = m_2.G(*arrayOf(value))
    }

    /**
     * Passes x and y straight to j on the transform that the f_2 scope returns from p().
     */
    fun translate(x: Float, y: Float) {
        val scope = target as f_2
        scope.p().j(x, y)
    }

    /**
     * Calls j with the two coordinates read from pivot, then e with degrees, then j with their
     * negations. Each call is applied to the same transform, so e takes effect around the pivot
     * instead of the origin. Swapping the order moves the centre.
     */
    fun scaleAtPoint(degrees: Float, pivot: Long) {
        val scope = target as f_2
        val transform = scope.p()
        transform.j(i1.c_2.e(pivot), i1.c_2.f(pivot))
        transform.e(degrees)
        transform.j(-i1.c_2.e(pivot), -i1.c_2.f(pivot))
    }

    /**
     * Same pivot sandwich as scaleAtPoint, with d(scaleX, scaleY) as the middle step.
     */
    fun scaleAndTranslate(scaleX: Float, scaleY: Float, pivot: Long) {
        val scope = target as f_2
        val transform = scope.p()
        transform.j(i1.c_2.e(pivot), i1.c_2.f(pivot))
        transform.d(scaleX, scaleY)
        transform.j(-i1.c_2.e(pivot), -i1.c_2.f(pivot))
    }

    /**
     * Shrinks the scope's size by the horizontal and vertical insets, then moves the transform by
     * (left, top). For a 100 by 80 size with insets 10, 5, 10, 5, the new size is 80 by 70 and the
     * shift is (10, 5).
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val scope = target as f_2
        val transform = scope.p()
        // Width loses left plus right and height loses top plus bottom, read from the current size
        // v().
        val newSize = l7.g_2.t(i1.f_2.d(scope.v()) - (right + left), i1.f_2.b(scope.v()) - (bottom + top))
        // The negated comparisons also reject NaN, because NaN >= 0 is false.
        if (!(i1.f_2.d(newSize) >= 0.0f) || !(i1.f_2.b(newSize) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        scope.I(newSize)
        // The size is stored before the shift, so a size that fails the check leaves both size and
        // transform unchanged.
        transform.j(left, top)
    }

    /**
     * The cast throws unless target is the ba.f_2 built by the kind 24 constructor; otherwise the
     * answer is a fixed false.
     */
    override fun a(): Boolean {
        target as ba.f_2
        return false
    }

    /**
     * b, D, k and w forward their arguments unchanged to the same ba.f_2, so results match that
     * object exactly.
     */
    override fun b(initialValue: s.p_2, targetValue: s.p_2, initialVelocity: s.p_2): Long {
        return (target as ba.f_2).b(initialValue, targetValue, initialVelocity)
    }

    /**
     * Passes only the menu on to q; the closing flag is not forwarded.
     */
    override fun c(menu: k.m_2, allMenusAreClosing: Boolean) {
        (target as b0_2).q(menu)
    }

    /**
     * d, f, i and m are required by the implemented interfaces and do nothing here.
     */
    override fun d() {
    }

    override fun D(initialValue: s.p_2, targetValue: s.p_2, initialVelocity: s.p_2): s.p_2 {
        return (target as ba.f_2).D(initialValue, targetValue, initialVelocity)
    }

    /**
     * With kind 27 the raw response completes the future stored in target. Every other kind treats
     * target as a continuation and resumes it once.
     */
    override fun e(call: uc.d_2, response: p0_2) {
        when (kind) {
            27 -> (target as uc.h_2).complete(response)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as ub.m_2<Any?>
                // When response.a.d() is true, response.b is delivered as the value. Otherwise the
                // whole response is wrapped by d9.m_2 into the failure, even when a body is
                // present.
                if (response.a.d()) {
                    continuation.resumeWith(Result.success(response.b))
                } else {
                    continuation.resumeWith(Result.failure(d9.m_2(response)))
                }
            }
        }
    }

    override fun f(value: Int) {
    }

    /**
     * Needs a started selection state (h()), non-empty text and a non-null state.d(). If any is
     * missing it returns false and changes nothing. Otherwise it moves the non-start end to
     * position.
     */
    override fun g(position: Long, adjustment: h0.r_2): Boolean {
        val manager = target as f1_2
        // manager.j().a.a.length is the text length; empty text cannot be selected, so the gesture
        // is not consumed.
        if (manager.h() && manager.j().a.a.length != 0) {
            val state = manager.d
            if (state != null && state.d() != null) {
                seekTo(manager.j(), position, false, adjustment)
                return true
            }
        }
        return false
    }

    /**
     * Always returns true after notifying the window callback; a null callback is skipped by the
     * safe call.
     */
    override fun h(menu: k.m_2): Boolean {
        val delegate = target as b0_2
        delegate.p.callback?.onMenuOpened(108, menu)
        return true
    }

    override fun i(value: Int) {
    }

    /**
     * Mirrors e: kind 27 completes the future exceptionally, and other kinds resume the
     * continuation with the error as a failure.
     */
    override fun j(call: uc.d_2, error: Throwable) {
        when (kind) {
            27 -> (target as uc.h_2).completeExceptionally(error)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as ub.m_2<Any?>).resumeWith(Result.failure(error))
            }
        }
    }

    override fun k(playTime: Long, initialValue: s.p_2, targetValue: s.p_2, initialVelocity: s.p_2): s.p_2 {
        return (target as ba.f_2).k(playTime, initialValue, targetValue, initialVelocity)
    }

    /**
     * Same guards as g, but starts a new selection: it resets state first and then seeks with
     * isStart set to true.
     */
    override fun l(position: Long, adjustment: h0.r_2): Boolean {
        val manager = target as f1_2
        if (manager.h() && manager.j().a.a.length != 0) {
            val state = manager.d
            if (state != null && state.d() != null) {
                // The requester, when present, gets b() before the anchor changes.
                val requester = manager.j
                requester?.b()
                // m must be set before seekTo, because the seek reads manager.m back as its
                // position. r is reset to -1 before f(true).
                manager.m = position
                manager.r = -1
                manager.f(true)
                seekTo(manager.j(), manager.m, true, adjustment)
                return true
            }
        }
        return false
    }

    override fun m(index: Int, offset: Float) {
    }

    override fun w(playTime: Long, initialValue: s.p_2, targetValue: s.p_2, initialVelocity: s.p_2): s.p_2 {
        return (target as ba.f_2).w(playTime, initialValue, targetValue, initialVelocity)
    }

    /**
     * Lets f1_2.a compute the new selection from text, position, isStart and the adjustment. The
     * result decides the handle mode: Cursor when f0_2.b reports true for it, otherwise Selection.
     */
    fun seekTo(text: a0_2, position: Long, isStart: Boolean, adjustment: h0.r_2) {
        val manager = target as f1_2
        manager.n(if (f0_2.b(f1_2.a(manager, text, position, isStart, false, adjustment, false))) u0_2.Cursor else u0_2.Selection)
    }

    /**
     * Writes target, as u_2, into a parcel taken from the client's service. It then sends that
     * parcel with code 1 and completes the task with a null result.
     */
    override fun accept(client: Any?, source: Any?) {
        val gmsClient = client as g8.c_2
        val taskCompletionSource = source as TaskCompletionSource<*>
        val service = gmsClient.service as g8.a_2
        val parcel = service.zaa()
        zac.zac(parcel, target as u_2)
        // The parcel must be filled before zad sends it; sending first would transmit it without
        // the value.
        service.zad(1, parcel)
        // Completion happens after zad returns; if zad throws, the task is never completed here.
        taskCompletionSource.setResult(null)
    }

    /**
     * Returns a remembered image for key when reading the cache is enabled (request.i.a) and the
     * entry still suits the requested size, scale and precision; otherwise it returns null. The
     * strong map is tried first. On a miss it falls back to the first weak entry whose image is
     * still reachable.
     */
    fun findCachedImage(
        request: p7.g_2,
        key: k7.a_2,
        size: q7.h_2,
        scale: q7.g_2
    ): k7.b_2? {
        val policy = request.i
        val precision = request.q
        if (policy.a) {
            val cache = (target as v_2).a.c.value as k7.c_2?
            val cached: k7.b_2?
            if (cache != null) {
                // The whole lookup, including the weak fallback and any eviction, runs under
                // cache.c, so the two maps are read and changed as one step.
                cached = synchronized(cache.c) {
                    var found: k7.b_2? = cache.a.n(key)
                    if (found == null) {
                        // fall back to weakly referenced entries
                        val weakCache = cache.b
                        val entries = weakCache.a.get(key) as ArrayList<*>?
                        if (entries != null) {
                            val count = entries.size
                            for (index in 0 until count) {
                                val entry = entries[index] as k7.e_2
                                val image = entry.a.get() as b7.m_2?
                                val candidate = if (image != null) k7.b_2(image, entry.b) else null
                                if (candidate != null) {
                                    found = candidate
                                    break
                                }
                            }
                            // Runs after every scan of an existing weak list, whether or not a
                            // live entry was found.
                            weakCache.b()
                        }
                    }
                    // An entry whose image fails a.d() is removed from both maps, yet it is still
                    // returned to the checks below for this call.
                    if (found != null && !found.a.d()) {
                        synchronized(cache.c) {
                            cache.a.e(key)
                            cache.b.a.remove(key)
                        }
                    }
                    found
                }
            } else {
                cached = null
            }
            if (cached != null) {
                val image = cached.a
                val bitmapImage = image as? b7.a_2
                var valid: Boolean
                // Only b7.a_2 images reach this check; other image types go straight to the size
                // checks.
                if (bitmapImage != null
                    && m8.a_2.h(bitmapImage.a.config ?: Bitmap.Config.ARGB_8888)
                    && !(q_2.d(request, p7.i.h) as Boolean)
                ) {
                    // hardware bitmaps are not allowed for this request
                    valid = false
                } else {
                    // A size recorded in the key wins: the entry is valid only if it equals
                    // size.toString() exactly, with no tolerance.
                    val sizeKey = key.b["coil#size"] as String?
                    if (sizeKey != null) {
                        valid = sizeKey == size.toString()
                    } else {
                        // A missing or non-Boolean flag counts as not sampled.
                        val isSampled = cached.b["coil#is_sampled"] as? Boolean ?: false
                        // Unsampled entries are accepted without measuring when the requested size
                        // is q7.h_2.c or precision is INEXACT.
                        if (isSampled || size != q7.h_2.c && precision != q7.d_2.INEXACT) {
                            val width = image.b()
                            val height = image.a()
                            // Only b7.a_2 images are capped by the request's maximum size; others
                            // use q7.h_2.c as the cap.
                            val maxSize = if (image is b7.a_2) q_2.d(request, p7.h_2.a) as q7.h_2 else q7.h_2.c
                            val requestWidth = size.a
                            val maxWidth = maxSize.a
                            // Each target dimension is the smaller of the requested and maximum
                            // pixel values. A dimension that is not a q7.a_2 counts as
                            // Int.MAX_VALUE, meaning no limit.
                            val targetWidth = Math.min(
                                if (requestWidth is q7.a_2) requestWidth.a else Int.MAX_VALUE,
                                if (maxWidth is q7.a_2) maxWidth.a else Int.MAX_VALUE
                            )
                            val requestHeight = size.b
                            val maxHeight = maxSize.b
                            val targetHeight = Math.min(
                                if (requestHeight is q7.a_2) requestHeight.a else Int.MAX_VALUE,
                                if (maxHeight is q7.a_2) maxHeight.a else Int.MAX_VALUE
                            )
                            // ratio and heightRatio are how far the image must scale on each axis.
                            // For a 100 by 100 target and a 200 by 100 image they are 0.5 and 1.0.
                            var ratio = targetWidth.toDouble() / width
                            val heightRatio = targetHeight.toDouble() / height
                            // If either dimension is unbounded, FIT is used regardless of the
                            // scale argument.
                            val fit = if (targetWidth != Int.MAX_VALUE &&
                                targetHeight != Int.MAX_VALUE) scale else q7.g_2.FIT
                            val difference: Int
                            // Ordinal 0 follows the axis with the smaller ratio and ordinal 1 the
                            // larger one. In the 200 by 100 example, ordinal 0 gives a difference
                            // of 0 and ratio 1.0, while ordinal 1 gives a difference of 100 and
                            // ratio 0.5.
                            when (fit.ordinal) {
                                0 -> {
                                    if (ratio > heightRatio) {
                                        difference = Math.abs(targetWidth - width)
                                    } else {
                                        difference = Math.abs(targetHeight - height)
                                        ratio = heightRatio
                                    }
                                }
                                1 -> {
                                    if (ratio < heightRatio) {
                                        difference = Math.abs(targetWidth - width)
                                    } else {
                                        difference = Math.abs(targetHeight - height)
                                        ratio = heightRatio
                                    }
                                }
                                else -> throw d9.m_2()
                            }
                            // Within one pixel counts as a match. Otherwise precision ordinal 0
                            // needs an exact ratio of 1.0, and ordinal 1 accepts any ratio up to
                            // 1.0. So the 100-pixel case above passes only under ordinal 1.
                            valid = if (difference > 1) {
                                when (precision.ordinal) {
                                    0 -> ratio == 1.0
                                    1 -> ratio <= 1.0
                                    else -> throw d9.m_2()
                                }
                            } else {
                                true
                            }
                        } else {
                            valid = true
                        }
                    }
                }
                if (valid) return cached
            }
        }
        return null
    }

    /**
     * Bitmap counterpart of findCachedImage, gated by request.n.a. The weak fallback here is
     * synchronized on the weak cache itself rather than on a shared lock.
     */
    fun findCachedBitmap(
        request: h_2,
        key: u6.a_2,
        size: x6.f_2,
        scale: x6.e_2
    ): u6.b_2? {
        if (request.n.a) {
            val cache = (target as n6.i).c.value as u6.c_2?
            var cached: u6.b_2?
            if (cache != null) {
                // A strong hit skips the weak scan entirely.
                cached = cache.a.a(key)
                if (cached == null) {
                    // fall back to weakly referenced entries
                    val weakCache = cache.b
                    synchronized(weakCache) {
                        val entries = weakCache.a.get(key) as ArrayList<*>?
                        if (entries != null) {
                            val count = entries.size
                            for (index in 0 until count) {
                                val entry = entries[index] as u6.f_2
                                val bitmap = entry.b.get() as Bitmap?
                                val candidate = if (bitmap != null) u6.b_2(bitmap, entry.c) else null
                                if (candidate != null) {
                                    cached = candidate
                                    break
                                }
                            }
                            // The counter is compared before it is incremented, so a() runs once
                            // the count read here has reached 10.
                            if (weakCache.b++ >= 10) {
                                weakCache.a()
                            }
                        }
                    }
                }
            } else {
                cached = null
            }
            val result = cached
            if (result != null) {
                val bitmap = result.a
                val config = bitmap.config
                var valid: Boolean
                // The size checks are reached when m8.a_2.g rejects the config or request.k is
                // set; otherwise the entry is refused.
                if (!m8.a_2.g(config ?: Bitmap.Config.ARGB_8888) || request.k) {
                    val isSampled = result.b["coil#is_sampled"] as? Boolean ?: false
                    // For the q7-style original-size marker x6.f_2.c, only unsampled bitmaps
                    // qualify.
                    if (size == x6.f_2.c) {
                        valid = !isSampled
                    } else {
                        // As in findCachedImage, a size stored in the key must match exactly.
                        val sizeKey = key.b["coil#transformation_size"] as String?
                        if (sizeKey != null) {
                            valid = sizeKey == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            val requestWidth = size.a
                            val targetWidth = if (requestWidth is x6.a_2) requestWidth.a else Int.MAX_VALUE
                            val requestHeight = size.b
                            val targetHeight = if (requestHeight is x6.a_2) requestHeight.a else Int.MAX_VALUE
                            // The scale multiplier comes from j0.c_2.H using both bitmap
                            // dimensions, both targets and the scale mode.
                            val multiplier = j0.c_2.H(width, height, targetWidth, targetHeight, scale)
                            val allowInexact = a7.d_2.a(request)
                            if (allowInexact) {
                                // When inexact results are allowed, the multiplier is capped at
                                // 1.0 and either scaled edge may land within one pixel. For a 200
                                // by 100 bitmap with multiplier 0.5 and target width 100, the
                                // width becomes 100 and passes.
                                val downsample = if (multiplier > 1.0) 1.0 else multiplier
                                valid = Math.abs(targetWidth - downsample * width) <= 1.0
                                        || Math.abs(targetHeight - downsample * height) <= 1.0
                            } else {
                                // In exact mode, each dimension must be unbounded (MIN_VALUE or
                                // MAX_VALUE) or within one pixel of the bitmap.
                                valid = (targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE
                                        || Math.abs(targetWidth - width) <= 1) && (targetHeight == Int.MIN_VALUE
                                        || targetHeight == Int.MAX_VALUE || Math.abs(targetHeight - height) <= 1)
                            }
                            if (!valid) {
                                // A failed size match is still accepted unless the multiplier
                                // differs from 1.0 in exact mode, or is above 1.0 for a sampled
                                // bitmap. A multiplier of exactly 1.0 with an unsampled bitmap
                                // therefore always passes.
                                valid = !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
                            }
                        }
                    }
                } else {
                    // hardware bitmaps are not allowed for this request
                    valid = false
                }
                if (valid) return result
            }
        }
        return null
    }

    /**
     * If j_2.a() reports state 1, this returns a state already holding true. Otherwise it creates
     * a state holding false and registers a k4.c_2 built from that state and this holder, then
     * returns the same state object.
     */
    fun getLoadState(): e2_2<Boolean> {
        val emoji = j_2.a()
        if (emoji.b() == 1) {
            return s2.i(true)
        }
        val state = q0.d_2.J(false, n0_2.f)
        // The registered object keeps a reference to the returned state, so it can update the
        // value after this method returns.
        emoji.g(k4.c_2(state, this))
        return state
    }

    /**
     * Returns the builder held at source.b.b only for nc.r_2 sources whose buffer has text; other
     * sources and empty buffers give null. The builder itself is returned, not a copy.
     */
    fun getNonEmptyBuffer(): StringBuilder? {
        val source = target as sc.a_2
        if (source is nc.r_2) {
            val buffer = source.b.b
            if (buffer.length != 0) {
                return buffer
            }
        }
        return null
    }

    /**
     * Tries the registered keyers in order and uses the first non-null string they produce. It
     * then copies request.d into the key extras, adding "coil#size" when the list read from the
     * request is non-empty. With no string from any keyer, no key is made.
     */
    fun newCacheKey(
        request: p7.g_2,
        data: Any,
        options: p7.n_2,
        eventListener: b7.h_2
    ): k7.a_2? {
        val extras = request.d
        val keyers = (target as v_2).c.c
        val count = keyers.size
        var cacheKey: String? = null
        for (index in 0 until count) {
            val pair = keyers[index] as ua.l_2
            val keyer = pair.a as i7.a_2
            if ((pair.b as kotlin.jvm.internal.i).e(data)) {
                // The type check on pair.b runs first; keyer.a then selects how the string is
                // built from the data.
                cacheKey = when (keyer.a) {
                    0 -> {
                        val uri = data as c0_2
                        if (uri.c == "android.resource") {
                            val configuration = options.a.resources.configuration
                            // Resource keys append uiMode masked with 0x30, the night-mode bits of
                            // Configuration. The same resource therefore gets separate keys in
                            // light and dark mode.
                            uri.toString() + ":" + (configuration.uiMode and 0x30)
                        } else {
                            null
                        }
                    }
                    1 -> {
                        val uri = data as c0_2
                        val scheme = uri.c
                        // Gives up when the scheme is present and not "file", or when uri.e is
                        // null.
                        if (scheme != null && scheme != "file" || uri.e == null) {
                            null
                        } else if (uri.c == "file" && l_2.V(q_2.g(uri)) == "android_asset"
                            || !(q_2.e(options, p7.h_2.b) as Boolean)
                        ) {
                            null
                        } else {
                            val path = q_2.f(uri)
                            if (path != null) {
                                val fileSystem = options.f
                                // The key is the uri plus the file's modification value from the
                                // file system. A file at that path with value 12345 gets the key
                                // "<uri>-12345", so rewriting the file produces a new key.
                                val lastModified = fileSystem.i(h9.d_2.h(path, false)).f
                                "$uri-$lastModified"
                            } else {
                                null
                            }
                        }
                    }
                    else -> (data as c0_2).a
                }
                if (cacheKey != null) {
                    break
                }
            }
        }
        if (cacheKey == null) {
            return null
        }
        // The extras are copied into a mutable map, so adding the size does not change request.d.
        val keyExtras = va.a0_2.N(extras)
        if (!(q_2.d(request, p7.i.a) as List<*>).isEmpty()) {
            keyExtras["coil#size"] = options.b.toString()
        }
        return k7.a_2(cacheKey, keyExtras)
    }

    /**
     * Keys are matched by class: the first keyer whose registered class is assignable from the
     * data's class and which returns non-null wins. Empty parameters and transformations give a
     * key with the shared empty extras map.
     */
    @Suppress("UNCHECKED_CAST")
    fun newBitmapCacheKey(
        request: h_2,
        data: Any,
        options: w6.m_2,
        eventListener: n6.c_2
    ): u6.a_2? {
        val transformations = request.f
        val keyers = (target as n6.i).g.c
        val count = keyers.size
        var cacheKey: String? = null
        for (index in 0 until count) {
            val pair = keyers[index] as ua.l_2
            val keyer = pair.a as s6.b_2
            // isAssignableFrom lets a keyer registered for a supertype handle subclasses too.
            if ((pair.b as Class<*>).isAssignableFrom(data.javaClass)) {
                cacheKey = keyer.a(data, options)
                if (cacheKey != null) {
                    break
                }
            }
        }
        if (cacheKey == null) {
            return null
        }
        val parameters = request.x.a
        val emptyExtras = va.u_2.a as Map<String, String>
        val parameterExtras: Map<String, String>
        // Non-empty parameters never produce a key here; the loop body throws on its first entry.
        if (parameters.isEmpty()) {
            parameterExtras = emptyExtras
        } else {
            parameterExtras = LinkedHashMap()
            val iterator = parameters.entries.iterator()
            if (iterator.hasNext()) {
                // parameter entries cannot be turned into cache key extras
                iterator.next().value!!
                throw ClassCastException()
            }
        }
        // The shared empty map is reused only when neither list adds extras.
        if (transformations.isEmpty() && parameterExtras.isEmpty()) {
            return u6.a_2(cacheKey, emptyExtras)
        }
        val keyExtras = va.a0_2.N(parameterExtras)
        if (!transformations.isEmpty()) {
            if (transformations.size > 0) {
                // transformations cannot be turned into cache key extras
                transformations[0]!!
                throw ClassCastException()
            }
            // Reached only when transformations is empty, so the stored size string is never
            // written with these inputs.
            keyExtras["coil#transformation_size"] = options.d.toString()
        }
        return u6.a_2(cacheKey, keyExtras)
    }

    /**
     * Reads the provider class names that this app's services declare in their metadata and
     * creates each one by reflection with the context. It returns the single provider that reports
     * itself available on the device. There is no result when no names are declared, when none is
     * available, or when a second available provider is found.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun findCredentialProvider(): r3.f_2? {
        val context = target as Context

        // Collect the provider classes declared in the services' metadata.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES)

        var activeProvider: r3.f_2? = null
        val providerNames = ArrayList<String>()
        val services = packageInfo.services
        if (services != null) {
            for (info in services) {
                val metaData = info.metaData
                if (metaData != null) {
                    // Services without metadata or without this key contribute no name.
                    val name = metaData.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                    if (name != null) providerNames.add(name)
                }
            }
        }

        // Providers are tried in the order of the list l_2.o0 returns.
        val distinctNames = l_2.o0(providerNames)
        if (distinctNames.isEmpty()) return null

        for (providerName in distinctNames) {
            try {
                // A class that is missing, lacks a public Context constructor, fails in its
                // constructor or has another type is caught below and skipped.
                val providerClass = Class.forName(providerName)
                val providerCtor = providerClass.getConstructor(Context::class.java)
                val providerCandidate = providerCtor.newInstance(context)

                val provider = providerCandidate as r3.f_2
                // An unavailable provider is skipped even if it is the only one declared.
                if (!provider.isAvailableOnDevice()) {
                    // not usable on this device, try next provider
                } else if (activeProvider == null) {
                    activeProvider = provider
                } else {
                    // more than one active provider is not allowed
                    Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
                    // A second available provider makes the whole result null, even though the
                    // first was already found.
                    return null
                }
            } catch (t: Throwable) {
                // ignore, try next provider
            }
        }

        return activeProvider
    }

    /**
     * Only y8.h_2 failures schedule a retry; other exceptions are ignored. target must be an h0_2
     * whose c is the refresher.
     */
    override fun onFailure(e: Exception) {
        if (e is y8.h_2) {
            val logger = c9.g_2.e
            logger.e("Failure to refresh token; scheduling refresh after failure")
            val refresher = (target as h0_2).c as c9.g_2
            // back off by doubling the delay, capped at 960 seconds
            when (refresher.b.toInt()) {
                30, 60, 120, 240, 480 -> refresher.b = 2L * refresher.b
                960 -> { }
                else -> refresher.b = 30L
            }
            // The next refresh time is stored in milliseconds as now plus the delay. A 60-second
            // delay gives now + 60000.
            refresher.a = refresher.b * 1000L + System.currentTimeMillis()
            logger.e(a5.d_2.h("Scheduling refresh for ", refresher.a))
            // The runnable d stored by the refresher constructor is posted on handler c after the
            // same delay.
            refresher.c.postDelayed(refresher.d, refresher.b * 1000L)
        }
    }

    companion object {
        /**
         * Volatile makes a newly assigned instance visible to reads on other threads.
         */
        @JvmField
        @Volatile
        var instance: TaggedHolder? = null

        /**
         * Wraps the cached bitmap in a BitmapDrawable using the request's resources and reports
         * the source as MEMORY_CACHE.
         */
        @JvmStatic
        fun createSuccessResult(
            state: i?,
            request: h_2,
            key: u6.a_2,
            value: u6.b_2
        ): o_2 {
            val bitmap = value.a
            val resources = request.a.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val dataSource = o6.e_2.MEMORY_CACHE
            // Missing or wrongly typed extras give a null disk key and a false sampled flag.
            val diskCacheKey = value.b["coil#disk_cache_key"] as? String
            val sampled = value.b["coil#is_sampled"] as? Boolean
            val isSampled = sampled ?: false
            // The flag is true only when state is non-null and its c is set.
            val cachedFlag = state != null && state.c
            return o_2(drawable, request, dataSource, key, diskCacheKey, isSampled, cachedFlag)
        }
    }
}
