/*
 * Three composable lambdas selected by kind. Kinds 0 and 1 return modifiers; the fallback emits
 * content. Each cached object is read with composer.G() and is rebuilt and stored with composer.a0
 * only when an input check reports a change or the slot holds the sentinel q0.l_2.a. Both modifier
 * cases open a group with composer.Q and close it with composer.p(false) before returning.
 */
package app.ui

class MultiFunction3(
    val kind: Int,
    val captured: Any?,
    val flag: Boolean
) : kotlin.jvm.internal.t_2(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val clip = p1 as c1.q_2
                val composer = p2 as q0.o_2
                val flags = (p3 as Number).toInt()
                
                val state = captured as ScrollerPosition
                composer.Q(805428266)
                // This is true when the value read through composer.k(c2.t1_2.l) equals Rtl.
                // scrollMode is then false only for a non-vertical orientation under Rtl.
                val needsNestedScrollDispatch = composer.k(c2.t1_2.l) == w2.k_2.Rtl
                val scrollMode = state.e.getValue() as v.p0_2 == v.p0_2.Vertical || !needsNestedScrollDispatch
                
                val changed = composer.f(state)
                val rememberedValue = composer.G()
                val INSTANCE = q0.l_2.a
                val needRecalculate = changed || rememberedValue == INSTANCE
                val value = if (needRecalculate) {
                    val created = a1.b0_2(state, 9)
                    composer.a0(created)
                    created
                } else {
                    rememberedValue
                }
                
                val fling = q0.d_2.M(value as jb.c_2, composer)
                
                val holder = composer.G()
                // This slot has no input check, so once stored the holder is reused on every later
                // pass.
                val needsHolder = (holder == INSTANCE)
                val nestedScrollHolder = if (needsHolder) {
                    val flingLambda = c2.t0_2(fling, 7)
                    val scrollableHolder = v.p_2(flingLambda)
                    composer.a0(scrollableHolder)
                    scrollableHolder
                } else {
                    holder
                }
                
                val nestedScrollState = nestedScrollHolder as v.e1_2
                // Using `or` rather than `||` makes both composer.f calls run every time, so the
                // sequence of checks does not depend on the first result.
                val listener = composer.f(nestedScrollState) or composer.f(state)
                val listenerHolder = composer.G()
                val nestedScrollListener = if (listener || listenerHolder == INSTANCE) {
                    val newListener = ScrollerScrollable(nestedScrollState, state)
                    composer.a0(newListener)
                    newListener
                } else {
                    listenerHolder
                }
                
                val scrollConfig = state.e.getValue() as v.p0_2
                // hasOffset is true only when flag is set and state.b.h() is non-zero.
                val hasOffset = flag && state.b.h() != 0.0f
                
                val modifierPart = androidx.compose.foundation.gestures.a_2.b(
                    c1.n_2.b,
                    nestedScrollListener as ScrollerScrollable,
                    scrollConfig,
                    null,
                    hasOffset,
                    scrollMode,
                    null,
                    null
                )
                
                composer.p(false)
                return modifierPart
            }
            1 -> {
                val clip = p1 as c1.q_2
                val composer = p2 as q0.o_2
                val flags = (p3 as Number).toInt()
                
                composer.Q(-196777734)
                val context = composer.k(h0.l1_2.a) as h0.k1_2
                val content = context.a
                val clipChanged = composer.e(content)
                val outlineBuilder = captured as jb.a_2
                val outlineChanged = clipChanged or composer.f(outlineBuilder)
                val useBackground = flag
                // Again non-short-circuit: the e, f and g checks all run before the cached clip is
                // reused or rebuilt.
                val gClip = outlineChanged or composer.g(useBackground)
                
                val value = composer.G()
                val INSTANCE = q0.l_2.a
                val newClip = if (gClip || value == INSTANCE) {
                    val newClip = h0.h_2(content, outlineBuilder, useBackground)
                    composer.a0(newClip)
                    newClip
                } else {
                    value
                }
                
                val resultModifier = androidx.compose.ui.draw.a_2.b(clip, newClip as jb.c_2)
                composer.p(false)
                return resultModifier
            }
            else -> {
                val target = p1 as x.q_2
                val composer = p2 as q0.o_2
                val changed = (p3 as Number).toInt()
                
                // If bits 1–2 of changed are clear, 4 or 2 is merged in from composer.f(target).
                // For example, changed 0 becomes 2, and 2 & 0x13 is not 18, so the code renders.
                // Changed 18 stays 18 and skips if composer.x() is true.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(target)) 4 else 2) else changed) and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val INSTANCE = o0.e_2.a
                    val resultModifier = target.a(c1.n_2.b, c1.b_2.b)
                    INSTANCE.a(captured as o0.q_2, flag, resultModifier, 0L, 0L, 0f, composer, 1572864)
                }
                return Unit
            }
        }
    }
}
