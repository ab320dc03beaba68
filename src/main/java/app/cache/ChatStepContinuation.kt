/*
 * Runs one of many suspend bodies inside a single state-machine class, chosen by caseIndex.
 * Indices 0 to 16 have their own branches, and any other value runs the back-navigation body. The
 * bodies cover call chains, text-field scrolling, thumbnail caching, sending and streaming a chat
 * message, recomposer registration, lifecycle-bound work, pointer input, animation seeking and
 * back gestures. invoke builds a fresh instance through create, which copies the captured values
 * into five slots and puts the call argument in the slot that body reads. invokeSuspend then
 * dispatches on caseIndex, and on label within each body to pick where to continue after a
 * suspension.
 */
package app.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View
import app.quanevel.quanevel.service.StreamingService
import app.config.z0_2
import app.ui.b1_2
import app.ui.e2_2
import app.ui.f1_2
import app.ui.s1_2
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import q0.e1_2
import q0.k1_2
import q0.l1_2
import q0.o0_2
import q0.s0_2
import q0.w0_2
import s.m0_2
import s.n1_2
import s.u0_2
import ua.f0_2
import ub.d1_2
import v.i1_2
import v.q1_2
import v.w1_2
import v.z1_2
import v1.d0_2

/**
 * Coroutine body shared by several suspend lambdas; [caseIndex] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ChatStepContinuation(
    c: Any?,
    d: Any?,
    e: Any?,
    f: Any?,
    k: Any?,
    completion: ya.d_2<Any?>?,
    @JvmField val caseIndex: Int,
) : ab.j_2(2, completion), jb.e_2<Any?, Any?, Any?> {
    /**
     * The meaning of each slot depends on caseIndex. The var slots also carry locals across
     * suspensions: case 9 keeps the new message and list here, and case 13 keeps the lock object
     * and the animation.
     */
    @JvmField var firstValue: Any? = c
    @JvmField var secondValue: Any? = d
    @JvmField var thirdValue: Any? = e
    /**
     * fourthValue and fifthValue are never reassigned, so they always hold captured inputs. The
     * first three slots may be overwritten by create or by a body before it suspends.
     */
    @JvmField val fourthValue: Any? = f
    @JvmField val fifthValue: Any? = k
    /**
     * Resume point inside the selected body; 0 means not yet started. A label the body does not
     * expect makes it throw IllegalStateException.
     */
    @JvmField var label: Int = 0

    /**
     * Leaves firstValue null so create can fill it with the call argument afterwards.
     */
    constructor(
        d: Any?,
        e: Any?,
        f: Any?,
        k: Any?,
        completion: ya.d_2<Any?>?,
        caseIndex: Int,
    ) : this(null, d, e, f, k, completion, caseIndex)

    /**
     * Leaves the first two slots null. Cases 9 and 13 never read them, and case 11 sets
     * secondValue afterwards.
     */
    constructor(
        e: Any?,
        f: Any?,
        k: Any?,
        completion: ya.d_2<Any?>?,
        caseIndex: Int,
    ) : this(null, null, e, f, k, completion, caseIndex)

    /**
     * Fixes caseIndex to 3, keeping the source list in fourthValue and the results list in
     * fifthValue. create then sets thirdValue.
     */
    constructor(
        list: List<*>,
        list1: ArrayList<*>,
        completion: ya.d_2<Any?>?,
    ) : this(null, null, null, list, list1, completion, 3)

    /**
     * Fixes caseIndex to 4: the loader goes in secondValue, the missing-result callback in
     * thirdValue, the text state in fourthValue and the loading flag in fifthValue.
     */
    constructor(
        loader: jb.c_2<*, *>,
        onMissing: jb.a_2<*>,
        text: s0_2<*>,
        loading: s0_2<*>,
        completion: ya.d_2<Any?>?,
    ) : this(null, loader, onMissing, text, loading, completion, 4)

    /**
     * Fixes caseIndex to 15, keeping the pointer scope, callbacks and gesture state in slots two
     * to five. firstValue is left for the scope that create passes in.
     */
    constructor(
        pointerScope: d0_2,
        onEvent: jb.f_2<*, *, *, *>,
        onEnd: jb.c_2<*, *>,
        gestureState: v.s0_2,
        completion: ya.d_2<Any?>?,
    ) : this(null, pointerScope, onEvent, onEnd, gestureState, completion, 15)

    /**
     * Builds the per-call instance, so every invocation starts at label 0 with its own slots. The
     * call argument lands where the matching body reads it, for example firstValue for case 16's
     * token or secondValue for case 11's scope.
     */
    public override fun create(value: Any?, completion: ya.d_2<*>): ya.d_2<f0_2> {
        val c = completion as ya.d_2<Any?>

        return when (caseIndex) {
            // These bodies ignore the call argument and copy all five captured values unchanged.
            0, 1, 2, 6, 7, 10 ->
                ChatStepContinuation(firstValue, secondValue, thirdValue, fourthValue, fifthValue, c, caseIndex)
            3 -> ChatStepContinuation(fourthValue as List<*>, fifthValue as ArrayList<*>, c).also {
                it.thirdValue = value
            }
            4 -> ChatStepContinuation(
                secondValue as jb.c_2<*, *>,
                thirdValue as jb.a_2<*>,
                fourthValue as s0_2<*>,
                fifthValue as s0_2<*>,
                c,
            )
            5, 8, 12, 14, 16 ->
                ChatStepContinuation(secondValue, thirdValue, fourthValue, fifthValue, c, caseIndex).also {
                    it.firstValue = value
                }
            // Cases 9 and 13 ignore the call argument and never read the first two slots, so those
            // slots start null.
            9, 13 -> ChatStepContinuation(thirdValue, fourthValue, fifthValue, c, caseIndex)
            11 -> ChatStepContinuation(thirdValue, fourthValue, fifthValue, c, 11).also {
                it.secondValue = value
            }
            15 -> ChatStepContinuation(
                secondValue as d0_2,
                thirdValue as jb.f_2<*, *, *, *>,
                fourthValue as jb.c_2<*, *>,
                fifthValue as v.s0_2,
                c,
            ).also {
                it.firstValue = value
            }
            else -> ChatStepContinuation(secondValue, thirdValue, fourthValue, fifthValue, c, 17).also {
                it.firstValue = value
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A new instance is created on every call, so separate invocations never share label or
        // slots.
        val continuation = create(p1, p2 as ya.d_2<*>) as ChatStepContinuation
        // f0_2.a is the starting result that each body's label 0 branch receives.
        val outcome = continuation.invokeSuspend(f0_2.a)
        // This body never completes normally, so the caller always sees a suspension.
        if (caseIndex == 5) return za.a_2.COROUTINE_SUSPENDED
        return outcome
    }

    /**
     * Every branch follows one pattern. On label 0 it passes result to t1.f_2.z, does its work,
     * sets label just before a suspending call and returns the suspension marker if one comes
     * back. The later label branch passes result to t1.f_2.z again and carries on from that point.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = za.a_2.COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val request = firstValue as p7.g_2
                        // Builds the chain with request as both the first and the fourth argument,
                        // a starting index of 0, and a flag that is true whenever fifthValue is
                        // non-null.
                        val chain = h7.i(
                            request,
                            (secondValue as v_2).c.a,
                            0,
                            request,
                            thirdValue as q7.h_2,
                            fourthValue as h_2,
                            fifthValue != null,
                        )
                        // label is set before the call, so a suspended chain resumes into the
                        // branch that returns its outcome unchanged.
                        label = 1
                        return chain.b(this)
                    }
                    1 -> {
                        t1.f_2.z(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            1 -> {
                // state is read before the label switch so every exit path below can hand it to
                // b1_2.j.
                val state = firstValue as f1_2
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        try {
                            val flow = q0.d_2.R(d0.r_2(secondValue as s0_2<Any?>, 1))
                            val collector = d0.x_2(
                                state,
                                thirdValue as q2.b0_2,
                                fourthValue as h0.f1_2,
                                fifthValue as q2.m_2,
                                0,
                            )
                            label = 1
                            // If collection finishes without suspending, control falls through to
                            // the cleanup below.
                            if (flow.a(collector, this) == suspended) {
                                return suspended
                            }
                        } catch (t: Throwable) {
                            // b1_2.j(state) runs on every exit of this body: a throw while
                            // starting the collection, a throw delivered on resume, or normal
                            // completion.
                            b1_2.j(state)
                            throw t
                        }
                    }
                    1 -> {
                        try {
                            t1.f_2.z(result)
                        } catch (t: Throwable) {
                            b1_2.j(state)
                            throw t
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                b1_2.j(state)
                return f0_2.a
            }
            2 -> {
                val unit = f0_2.a
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val requester = firstValue as a0.c_2
                        val value = secondValue as q2.a0_2
                        val layoutResult = (thirdValue as f1_2).a
                        val textLayout = (fourthValue as e2_2).a
                        val offsetMapping = fifthValue as q2.t_2
                        label = 1
                        // offset is the mapped position of value.b in the laid-out text.
                        var offset = offsetMapping.d(k2.f0_2.d(value.b))
                        val rect: i1.d_2
                        // Chooses the rect. With a text length of 5, offset 2 uses the rect of
                        // character 2, and offset 5 steps back to character 4. An empty text at
                        // offset 0 uses a rect 1 wide at the origin.
                        if (offset < textLayout.a.a.a.length) {
                            rect = textLayout.b(offset)
                        } else if (offset != 0) {
                            offset--
                            rect = textLayout.b(offset)
                        } else {
                            val size = s1_2.b(layoutResult.b, layoutResult.g, layoutResult.h)
                            // The fallback rect's bottom is the low 32 bits of the value that
                            // s1_2.b returns for the layout result, converted to float.
                            rect = i1.d_2(0.0F, 0.0F, 1.0F, (size and 0xffffffffL).toInt().toFloat())
                        }
                        // The rect is handed to the requester. label is already 1, so a suspended
                        // request resumes into the branch that just returns unit.
                        if (requester.a(rect, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> t1.f_2.z(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            3 -> {
                var collected: Any?
                val results: MutableList<Any?>
                val iterator: Iterator<*>
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        // On the first run, the value passed to create is the carried result.
                        collected = thirdValue
                        val source = fourthValue as List<*>
                        results = fifthValue as ArrayList<Any?>
                        iterator = source.iterator()
                    }
                    1 -> {
                        collected = secondValue
                        iterator = firstValue as Iterator<*>
                        results = thirdValue as MutableList<Any?>
                        t1.f_2.z(result)
                        // A true result adds a d4.e_2(1, null) entry to results and records the
                        // slots for label 2 before leaving.
                        if (result as Boolean) {
                            results.add(d4.e_2(1, null))
                            thirdValue = results
                            firstValue = iterator
                            secondValue = null
                            label = 2
                            // The element type here has no values, so this path always fails.
                            throw NullPointerException()
                        }
                    }
                    // Label 2 takes the resumed result as the new carried value before continuing
                    // with the iterator.
                    2 -> {
                        iterator = firstValue as Iterator<*>
                        results = thirdValue as MutableList<Any?>
                        t1.f_2.z(result)
                        collected = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // An empty source list returns the starting value directly, without touching the
                // results list.
                if (!iterator.hasNext()) {
                    return collected
                }
                if (iterator.next() != null) {
                    throw ClassCastException()
                }
                // The slots are filled with the results list, the iterator and the carried value,
                // which is the same layout the label 1 branch reads back.
                thirdValue = results
                firstValue = iterator
                secondValue = collected
                label = 1
                throw NullPointerException()
            }
            4 -> {
                val text = fourthValue as s0_2<Any?>
                val loaded: Any?
                val target: s0_2<Any?>
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val loader = secondValue as jb.c_2<Any?, Any?>
                        // The text state is kept in firstValue so a suspended loader can resume
                        // and still know where to store its result.
                        firstValue = text
                        label = 1
                        loaded = loader.invoke(this)
                        if (loaded == suspended) {
                            return suspended
                        }
                        target = text
                    }
                    1 -> {
                        target = firstValue as s0_2<Any?>
                        t1.f_2.z(result)
                        loaded = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Stores the loaded value, then clears the loading flag. The missing-result
                // callback runs only when the text state is still null afterwards.
                target.value = loaded
                (fifthValue as s0_2<Any?>).value = false
                if (text.value == null) {
                    (thirdValue as jb.a_2<Any?>).invoke()
                }
                return f0_2.a
            }
            5 -> {
                val session = fourthValue as f0.c_2
                val view = secondValue as z0_2
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val scope = firstValue as ub.b0_2
                        val inputMethodManager = f0.p_2(view.a)
                        // inputSession is built from view.a, the f0.b_2 wrapper of fifthValue and
                        // the input method manager. The same object goes to the optional callback
                        // and into session.c.
                        val inputSession = f0.u_2(view.a, f0.b_2(fifthValue as f0.q_2), inputMethodManager)
                        // The a0.g_2 job is launched in the caller's scope only when e0.d_2.a is
                        // true.
                        if (e0.d_2.a) {
                            ub.d0_2.u(scope, null, null, a0.g_2(session, inputMethodManager, null, 16), 3)
                        }
                        (thirdValue as jb.c_2<Any?, Any?>?)?.invoke(inputSession)
                        // session.c holds the live session while this body runs. Every exit shown
                        // is a throw, and each one clears session.c first.
                        session.c = inputSession
                        try {
                            label = 1
                            view.a(inputSession, this)
                            // Returns suspension whatever view.a returned, so this body only
                            // continues through a resume.
                            return suspended
                        } catch (t: Throwable) {
                            session.c = null
                            throw t
                        }
                    }
                    1 -> {
                        try {
                            t1.f_2.z(result)
                            // A resume always ends in a throw, and the catch below clears
                            // session.c before rethrowing.
                            throw d9.m_2()
                        } catch (t: Throwable) {
                            session.c = null
                            throw t
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            6 -> {
                val unit = f0_2.a
                val saved = fifthValue as s0_2<Any?>
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        try {
                            val io = bc.d_2.c
                            // The save built from the context and byte array runs through
                            // ub.d0_2.C with bc.d_2.c. An exception while starting or resuming it
                            // sets the flag in fourthValue and ends the body without touching the
                            // saved flag.
                            val save = f6.e_2(secondValue as Context, thirdValue as ByteArray, null, 0)
                            label = 1
                            if (ub.d0_2.C(io, save, this) == suspended) {
                                return suspended
                            }
                        } catch (e: Exception) {
                            (fourthValue as s0_2<Any?>).value = true
                            return unit
                        }
                    }
                    1 -> {
                        try {
                            t1.f_2.z(result)
                        } catch (e: Exception) {
                            (fourthValue as s0_2<Any?>).value = true
                            return unit
                        }
                    }
                    2 -> {
                        t1.f_2.z(result)
                        // Resuming after the wait resets the saved flag, the same end state as the
                        // non-suspending path below.
                        saved.value = false
                        return unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (firstValue as View).performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 1 else 16)
                // On success the view first plays haptic feedback, with a constant chosen by SDK
                // level. The saved flag then stays true until the ub.d0_2.h call with 1500L
                // resumes.
                saved.value = true
                label = 2
                if (ub.d0_2.h(1500L, this) == suspended) {
                    return suspended
                }
                saved.value = false
                return unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val pointerScope = firstValue as d0_2
                        // The handler bundles the pointer scope, captured state and bitmap. label
                        // is set before it is passed to w1_2.d, so a suspension resumes into the
                        // branch that returns unit.
                        val handler = c6.h_2(
                            secondValue as w0_2,
                            thirdValue as zb.c_2,
                            fourthValue as s0_2<Any?>,
                            pointerScope,
                            fifthValue as Bitmap,
                            2,
                        )
                        label = 1
                        if (w1_2.d(pointerScope, handler, null, null, this, 14) == suspended) {
                            return suspended
                        }
                    }
                    1 -> t1.f_2.z(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return f0_2.a
            }
            8 -> {
                val started = thirdValue as s0_2<Any?>
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        // Runs at most once per started flag: nothing happens when secondValue is
                        // null or started is already true.
                        if (secondValue == null || started.value as Boolean) {
                            return f0_2.a
                        }
                        // started is set before the ub.d0_2.h call with 100L, so a second
                        // invocation arriving meanwhile returns immediately.
                        started.value = true
                        label = 1
                        if (ub.d0_2.h(100L, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> t1.f_2.z(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Focus is requested only when the j6.z_2 in fourthValue has g false. Any
                // throwable from the request goes to t1.f_2.r instead of ending the body.
                if (!((fourthValue as s0_2<Any?>).value as j6.z_2).g) {
                    val focusRequester = fifthValue as h1.n_2
                    try {
                        focusRequester.b()
                    } catch (e: Throwable) {
                        t1.f_2.r(e)
                    }
                }
                return f0_2.a
            }
            9 -> {
                val session = fifthValue as x5.f_2
                val viewModel = fourthValue as j6.p_2
                val repository = viewModel.c
                val uiState = viewModel.g
                val message: x5.d_2
                val messages: List<*>
                val resumedWithFiles: Boolean
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        // The new user message takes its text from thirdValue and its attachments
                        // from the current UI state's e.
                        message = x5.d_2(
                            null,
                            x5.b0_2.USER,
                            thirdValue as String,
                            0L,
                            (uiState.value as j6.g_2).e,
                            9,
                        )
                        // updated is the current message list with the new message appended,
                        // computed once before the retry loop.
                        val updated = va.l_2.e0((uiState.value as j6.g_2).c, message)
                        // Retries until uiState.o accepts a replacement built from the same
                        // current value, so a concurrent change produces a fresh copy instead of
                        // being lost. updated itself is not recomputed.
                        do {
                            val current = uiState.value
                            val next = j6.g_2.b(
                                current as j6.g_2, null, null, updated, "", va.t_2.a, va.t_2.a, true, "",
                                null, null, false, null, false, false, false, 0, false, null, null, false,
                                null, null, null, null, null, 33553923,
                            )
                        } while (!uiState.o(current, next))

                        val imagesToCache = ArrayList<Any?>()
                        for (item in message.e) {
                            val attachment = item as x5.c_2
                            // Only attachments where b() is true and the base64 data is non-empty
                            // get a thumbnail.
                            if (attachment.b() && attachment.d.length > 0) {
                                imagesToCache.add(item)
                            }
                        }
                        val size = imagesToCache.size
                        var index = 0
                        while (index < size) {
                            val attachment = imagesToCache[index] as x5.c_2
                            // index advances before the try, so the continue on an undecodable
                            // image still moves on to the next attachment.
                            index++
                            val context = viewModel.b
                            val fileId = attachment.a
                            val base64Data = attachment.d
                            try {
                                val bytes = Base64.decode(base64Data, 0)
                                val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: continue
                                val width = decoded.width
                                val height = decoded.height
                                val bitmap: Bitmap
                                // Images within 240 by 240 are kept as decoded. Larger ones are
                                // scaled to fit while keeping the aspect ratio: 1200 by 800 gives
                                // scale min(0.2, 0.3) = 0.2 and a 240 by 160 bitmap.
                                if (width <= 240 && height <= 240) {
                                    bitmap = decoded
                                } else {
                                    val widthF = width.toFloat()
                                    val heightF = height.toFloat()
                                    val scale = Math.min(240.0F / widthF, 240.0F / heightF)
                                    bitmap = Bitmap.createScaledBitmap(
                                        decoded,
                                        (widthF * scale).toInt(),
                                        (heightF * scale).toInt(),
                                        true,
                                    )
                                }
                                // The decoded bitmap is recycled only when a scaled copy replaced
                                // it; otherwise the same object is still compressed below.
                                if (bitmap != decoded) {
                                    decoded.recycle()
                                }
                                val file = File(File(context.cacheDir, "thumbnails"), fileId + ".jpg")
                                file.parentFile?.mkdirs()
                                FileOutputStream(file).use { stream ->
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                                }
                                bitmap.recycle()
                            } catch (e: Exception) {
                                Log.e("ThumbnailCache", "Failed to save thumbnail for " + fileId, e)
                            }
                        }

                        // message and updated are stored before saving so the label 1 branch can
                        // restore them after a suspension.
                        firstValue = message
                        secondValue = updated
                        label = 1
                        if ((repository as v5.c0_2).a(session.a, message, this) == suspended) {
                            return suspended
                        }
                        messages = updated
                        resumedWithFiles = false
                    }
                    1 -> {
                        messages = secondValue as List<*>
                        message = firstValue as x5.d_2
                        t1.f_2.z(result)
                        resumedWithFiles = false
                    }
                    2 -> {
                        messages = secondValue as List<*>
                        message = firstValue as x5.d_2
                        t1.f_2.z(result)
                        resumedWithFiles = true
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // resumedWithFiles tells whether result already holds the repository.g lookup
                // (label 2) or whether that lookup still has to run.
                val loaded: Any?
                if (resumedWithFiles) {
                    loaded = result
                } else {
                    // The slots are refreshed before the second call because the label 2 branch
                    // reads them back.
                    firstValue = message
                    secondValue = messages
                    label = 2
                    loaded = (repository as v5.c0_2).g(session.a, this)
                    if (loaded == suspended) {
                        return suspended
                    }
                }
                // The lookup returns a pair: a holds the existing file ids and b the existing
                // images, and both are passed to the stream job.
                val existing = loaded as ua.l_2<*, *>
                val existingFileIds = existing.a as List<*>
                val existingImages = existing.b as List<*>

                // Attachments whose g is false are split by b(): true goes to newImages and false
                // to newFiles, so no attachment lands in both.
                val newImages = ArrayList<Any?>()
                for (item in message.e) {
                    val attachment = item as x5.c_2
                    if (attachment.b() && !attachment.g) {
                        newImages.add(item)
                    }
                }
                val newFiles = ArrayList<Any?>()
                for (item in message.e) {
                    val attachment = item as x5.c_2
                    if (!attachment.b() && !attachment.g) {
                        newFiles.add(item)
                    }
                }

                // Settings are read from the UI state after the save and lookup, so changes made
                // while those calls were suspended are used.
                val streamer = viewModel.f
                val sessionId = session.a
                val workspace = (viewModel.i.a.value as x5.z0_2).a
                val personaId = session.f
                val webSearch = (uiState.value as j6.g_2).q
                val reasoning = (uiState.value as j6.g_2).r
                val systemPrompt = (uiState.value as j6.g_2).s_3
                val extendedThinking = (uiState.value as j6.g_2).t
                val model = (uiState.value as j6.g_2).u

                // Any previous stream job is cancelled before the stream state is reset for this
                // session, so only one job writes to it. The new job is kept in streamer.g for the
                // next send to cancel.
                streamer.g?.cancel(null)
                val streamState = streamer.e
                streamState.q(null, z5.u_2(sessionId, "", null, null, null, null, 124))
                // The streaming service is marked active under "stream" before the new job is
                // launched.
                StreamingService.textHelper.setStreamingActive(streamer.a, "stream", true)
                streamer.g = ub.d0_2.u(
                    streamer.d,
                    null,
                    null,
                    z5.c_2(
                        streamer, messages, workspace, personaId, newImages, newFiles, existingFileIds,
                        existingImages, webSearch, reasoning, systemPrompt, extendedThinking, model, sessionId,
                        null,
                    ),
                    3,
                )
                return f0_2.a
            }
            10 -> {
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val request = firstValue as w6.h_2
                        // Same chain setup as case 0, but taking n6.i's h and finishing with
                        // chain.c on the request, whose result is returned as is.
                        val chain = h7.i(
                            request,
                            (secondValue as n6.i).h,
                            0,
                            request,
                            thirdValue as x6.f_2,
                            fourthValue as n6.c_2,
                            fifthValue != null,
                        )
                        label = 1
                        return chain.c(request, this)
                    }
                    1 -> {
                        t1.f_2.z(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            11 -> {
                val recomposer = thirdValue as l1_2
                val job: d1_2
                val unregister: a1.i

                // Undoes the registration in a fixed order. It unregisters the observer, then
                // under recomposer.b clears recomposer.c only if it still holds this job, so a
                // newer run is not detached, and calls recomposer.t. Finally it calls q0.n0_2.b
                // with recomposer.u. Every exit of this body runs it.
                fun release() {
                    unregister.a()
                    synchronized(recomposer.b) {
                        if (recomposer.c == job) {
                            recomposer.c = null
                        }
                        recomposer.t()
                    }
                    q0.n0_2.b(recomposer.u)
                }

                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        // job is derived from the context of the scope passed to create.
                        job = ub.d0_2.m((secondValue as ub.b0_2).l())
                        // Under recomposer.b, the start is refused in three cases. A stored close
                        // cause is rethrown as is. A state of ShuttingDown or any state declared
                        // before it in q0.i1_2 throws. A job already recorded in recomposer.c also
                        // throws.
                        synchronized(recomposer.b) {
                            val closeCause = recomposer.d
                            if (closeCause != null) {
                                throw closeCause
                            }
                            if ((recomposer.r.value as q0.i1_2).compareTo(q0.i1_2.ShuttingDown) <= 0) {
                                throw IllegalStateException("Recomposer shut down")
                            }
                            if (recomposer.c != null) {
                                throw IllegalStateException("Recomposer already running")
                            }
                            recomposer.c = job
                            recomposer.t()
                        }
                        // The observer is added by replacing a1.r_2.g with a new collection under
                        // a1.r_2.b, and unregister wraps it for release.
                        val observer = a1.a0_2(recomposer, 16)
                        a1.r_2.f(a1.p_2.c)
                        synchronized(a1.r_2.b) {
                            a1.r_2.g = va.l_2.e0(a1.r_2.g as Collection<*>, observer)
                        }
                        unregister = a1.i(observer, 0)

                        // Add this recomposer to the set of running ones.
                        val info = recomposer.u
                        // Lock-free insert into the linked set held in l1_2.v. An empty set gets
                        // info as both ends with no neighbours; otherwise the old last link gains
                        // info as its next and info becomes the new last, pointing back to it. If
                        // info is already present the set is unchanged and the loop exits. A
                        // failed swap restarts from the newest value.
                        while (true) {
                            val running = l1_2.v
                            val current = running.value
                            var set = current as w0.b_2
                            val none = x0.b_2.a
                            val links = set.c
                            if (!links.containsKey(info)) {
                                if (set.isEmpty()) {
                                    val updatedLinks = links.a(info, w0.a_2(none, none))
                                    set = w0.b_2(info, info, updatedLinks)
                                } else {
                                    val last = set.b
                                    val lastLinks = links.get(last)!! as w0.a_2
                                    val updatedLinks = links.a(last, w0.a_2(lastLinks.a, info))
                                        .a(info, w0.a_2(last, none))
                                    set = w0.b_2(set.a, info, updatedLinks)
                                }
                            }
                            if (current != set && !running.o(current, set)) {
                                continue
                            }
                            break
                        }

                        try {
                            // Compositions are fetched under the lock, but their q() calls run
                            // outside it.
                            val compositions = synchronized(recomposer.b) { recomposer.w() }
                            val size = compositions.size
                            for (i in 0 until size) {
                                (compositions[i] as q0.s_2).q()
                            }
                            val work = a0.f_2(fourthValue as k1_2, fifthValue as o0_2, null, 24)
                            // job and unregister are saved in slots so the label 1 branch can
                            // release them after a suspension.
                            secondValue = job
                            firstValue = unregister
                            label = 1
                            if (ub.d0_2.g(work, this) == suspended) {
                                return suspended
                            }
                        } catch (t: Throwable) {
                            release()
                            throw t
                        }
                    }
                    1 -> {
                        unregister = firstValue as a1.i
                        job = secondValue as d1_2
                        try {
                            t1.f_2.z(result)
                        } catch (t: Throwable) {
                            release()
                            throw t
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Normal completion also releases, so the registration never outlives this body.
                release()
                return f0_2.a
            }
            12 -> {
                val unit = f0_2.a
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val producer = firstValue as e1_2
                        val lifecycle = secondValue as androidx.lifecycle.p_2
                        val state = thirdValue as androidx.lifecycle.o_2
                        val block = a0.f_2(fourthValue as ya.i, fifthValue as xb.i, producer, null, 27)
                        label = 1
                        // INITIALIZED is rejected with an exception. label is already 1, but no
                        // suspension follows.
                        if (state == androidx.lifecycle.o_2.INITIALIZED) {
                            throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                        }
                        // When the lifecycle reports DESTROYED, the block never starts and the
                        // body returns unit at once.
                        if (lifecycle.b() != androidx.lifecycle.o_2.DESTROYED) {
                            val outcome = ub.d0_2.g(androidx.lifecycle.m0_2(lifecycle, state, block, null), this)
                            if (outcome == suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> t1.f_2.z(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            13 -> {
                // Kept in its own method because this body has more resume points than any other.
                return updateAnimation(result)
            }
            14 -> {
                val spec = fourthValue as v.e_2
                val state = thirdValue as v.j_2
                val scrollable = secondValue as z1_2
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val scope = firstValue as i1_2
                        // scrollable.e is set from state and spec before scrollable.a runs, so it
                        // is in place for both the block and the onEnd callback.
                        scrollable.e = v.j_2.E0(state, spec)
                        val block = androidx.lifecycle.k1_2(state, fifthValue as d1_2, scope, 14)
                        val onEnd = a0.i(state, scrollable, spec, 8)
                        label = 1
                        if (scrollable.a(block, onEnd, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> t1.f_2.z(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return f0_2.a
            }
            15 -> {
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val scope = firstValue as ub.b0_2
                        val pointerScope = secondValue as d0_2
                        // The handler gets the scope passed to create plus the captured callbacks
                        // and gesture state. t4.c_2.i then runs it against the pointer scope.
                        val handler = q1_2(
                            scope,
                            thirdValue as jb.f_2<Any?, Any?, Any?, Any?>,
                            fourthValue as jb.c_2<Any?, Any?>,
                            fifthValue as v.s0_2,
                            null,
                        )
                        label = 1
                        if (t4.c_2.i(pointerScope, handler, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> t1.f_2.z(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return f0_2.a
            }
            16 -> {
                val body = fifthValue as Map<Any?, Any?>
                val workspace = fourthValue as x5.d0_2
                val repository = thirdValue as v5.c0_2
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val token = firstValue as String
                        val persona = secondValue as x5.e_2?
                        if (persona == null) {
                            label = 1
                            return repository.d.createPersona(token, workspace.a, body, this)
                        }
                        label = 2
                        return repository.d.updatePersona(token, workspace.a, persona.a, body, this)
                    }
                    1, 2 -> {
                        t1.f_2.z(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                val progress = fourthValue as w0_2
                val inProgress = fifthValue as s0_2<Any?>
                val navigator = secondValue as z4.i
                val backStack = thirdValue as s0_2<Any?>
                var entry: y4.k_2? = null
                when (label) {
                    0 -> {
                        t1.f_2.z(result)
                        val backEvents = firstValue as xb.i
                        // With more than one entry on the stack, progress.i(0.0F) is called first.
                        // navigator.g is then called on the entry from va.l_2.c0 and on the
                        // second-to-last entry; for a stack [A, B, C] the second call gets B.
                        if ((backStack.value as List<*>).size > 1) {
                            progress.i(0.0F)
                            entry = va.l_2.c0(backStack.value as List<*>) as y4.k_2?
                            navigator.g(entry!!)
                            val entries = backStack.value as List<*>
                            navigator.g(entries[entries.size - 2] as y4.k_2)
                        }
                        try {
                            val collector = n0.i(backStack, inProgress, progress, 4)
                            // entry is stored before collection starts so the label 1 branch can
                            // finish with it after a resume.
                            firstValue = entry
                            label = 1
                            if (backEvents.a(collector, this) == suspended) {
                                return suspended
                            }
                        } catch (e: CancellationException) {
                            // Cancellation while collecting only clears the in-progress flag, when
                            // more than one entry remains, and returns without calling
                            // navigator.e.
                            if ((backStack.value as List<*>).size > 1) {
                                inProgress.value = false
                            }
                            return f0_2.a
                        }
                    }
                    1 -> {
                        entry = firstValue as y4.k_2?
                        try {
                            t1.f_2.z(result)
                        } catch (e: CancellationException) {
                            if ((backStack.value as List<*>).size > 1) {
                                inProgress.value = false
                            }
                            return f0_2.a
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    // After collection ends normally, the in-progress flag is cleared and
                    // navigator.e receives the saved entry with false. This happens only if the
                    // stack still holds more than one entry at this point.
                    if ((backStack.value as List<*>).size > 1) {
                        inProgress.value = false
                        navigator.e(entry!!, false)
                    }
                } catch (e: CancellationException) {
                    if ((backStack.value as List<*>).size > 1) {
                        inProgress.value = false
                    }
                }
                return f0_2.a
            }
        }
    }

    /**
     * Runs case 13 as a two-level state machine: label marks where a suspension resumes, and step
     * marks which stage runs next after the label branch. The stages are retargeting, then reading
     * lockedState.d between mutex.b and mutex.a(null), then an optional snap and u0_2.j stage,
     * then seeking and u0_2.h, and finally setting the target and awaiting u0_2.i.
     */
    private fun updateAnimation(result: Any?): Any? {
        val transition = fifthValue as n1_2
        val animation = thirdValue as u0_2
        val suspended = za.a_2.COROUTINE_SUSPENDED
        val unit = f0_2.a
        val targetState = fourthValue

        val lockedState: u0_2?
        val mutex: dc.d_2?
        var step: Int
        when (label) {
            0 -> {
                t1.f_2.z(result)
                val current = animation.b.value
                // When the target differs from animation.b's value, the animation is reset,
                // transition is retargeted at time 0L, the old value goes to animation.c and
                // animation.b takes the new target. An equal target skips all of this.
                if (targetState != current) {
                    u0_2.f(animation)
                    animation.o(0.0F)
                    transition.q(targetState)
                    transition.o(0L)
                    animation.c(current)
                    animation.b.value = targetState
                }
                mutex = animation.j
                // The lock object and the animation are saved so a suspended mutex.b resumes
                // through label 1 with both restored.
                firstValue = mutex
                secondValue = animation
                label = 1
                if (mutex.b(this) == suspended) {
                    return suspended
                }
                lockedState = animation
                step = 1
            }
            1 -> {
                lockedState = secondValue as u0_2
                mutex = firstValue as dc.d_2
                t1.f_2.z(result)
                step = 1
            }
            2 -> {
                lockedState = null
                mutex = null
                t1.f_2.z(result)
                step = 3
            }
            3 -> {
                lockedState = null
                mutex = null
                t1.f_2.z(result)
                step = 4
            }
            4 -> {
                lockedState = null
                mutex = null
                t1.f_2.z(result)
                step = 5
            }
            5 -> {
                t1.f_2.z(result)
                animation.o(0.0F)
                return unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        if (step == 1 && lockedState != null && mutex != null) {
            // The finally ensures mutex.a(null) runs even if reading lockedState.d throws.
            val lockedTarget = try {
                lockedState.d
            } finally {
                mutex.a(null)
            }
            // If lockedState.d already equals the target, the snap and u0_2.j stages are skipped
            // and seeking starts directly.
            if (targetState == lockedTarget) {
                step = 4
            } else {
                firstValue = null
                secondValue = null
                label = 2
                // animation.l equal to Long.MIN_VALUE selects the q0.d_2.E(context) path with
                // animation.o; any other value runs animation.k.
                val snapResult = if (animation.l == Long.MIN_VALUE) {
                    q0.d_2.E(context).d(animation.o, this)
                } else {
                    animation.k(this)
                }
                if (snapResult == suspended) {
                    return suspended
                }
                step = 3
            }
        }

        if (step == 3) {
            label = 3
            if (u0_2.j(animation, this) == suspended) {
                return suspended
            }
            step = 4
        }

        if (step == 4) {
            val currentTarget = animation.c
            val progress = animation.h
            // Stops with no further change when animation.c already holds the target.
            if (currentTarget.value == targetState) {
                return unit
            }
            // A new seek is prepared only when progress is below 1 and there is either no seek or
            // the current one has a spec in b.
            if (progress.h() < 1.0F) {
                var seek = animation.n
                if (seek == null || seek.b != null) {
                    val spec = seek?.b
                    // Velocity starts at u0_2.r. A seek with a spec takes its w result, while one
                    // without a spec but with a nonzero a uses 1/seconds: a duration of 500000000
                    // gives 0.5 seconds and a velocity of 2. A non-positive seconds keeps u0_2.r.
                    var velocity = u0_2.r
                    if (seek != null && spec != null) {
                        val initialVelocity = seek.f ?: velocity
                        velocity = spec.w(seek.a, seek.e, u0_2.s_3, initialVelocity) as s.l_2
                    } else if (seek != null && seek.a != 0L) {
                        val duration = seek.g
                        // A g equal to Long.MIN_VALUE falls back to animation.f as the duration.
                        val seconds = (if (duration == Long.MIN_VALUE) animation.f else duration) / 1E09F
                        if (!(seconds <= 0.0F)) {
                            velocity = s.l_2(1.0F / seconds)
                        }
                    }
                    if (seek == null) {
                        seek = m0_2()
                    }
                    val values = seek.e
                    seek.b = null
                    seek.c = false
                    // The seek restarts from the current progress with a zeroed a and the total
                    // duration. h is lb.a_2.q0 of the remaining share: progress 0.25 with a
                    // duration of 400000000 passes 0.75 × 400000000 = 300000000.
                    seek.d = progress.h()
                    values.e(0, progress.h())
                    val totalDuration = animation.f
                    seek.g = totalDuration
                    seek.a = 0L
                    seek.f = velocity
                    seek.h = lb.a_2.q0((1.0 - progress.h()) * totalDuration)
                    animation.n = seek
                }
            }
            // The slots are cleared before u0_2.h because no later stage reads them.
            firstValue = null
            secondValue = null
            label = 4
            if (u0_2.h(animation, this) == suspended) {
                return suspended
            }
        }

        // The target reaches animation.c only after the seek stage. Once u0_2.i finishes, progress
        // is reset with animation.o(0.0F), the same reset that label 5 performs on resume.
        animation.c(targetState)
        label = 5
        if (u0_2.i(animation, this) == suspended) {
            return suspended
        }
        animation.o(0.0F)
        return unit
    }
}
