/*
 * Renders one of six click targets for a single onClick callback, picked by classId each time the
 * composer invokes this object as a two-argument function. Branches 0 and 4 and the fallback hand
 * onClick and a fixed content lambda to v0_2.f. Branch 1 delegates to backButton, branch 3 to
 * lb.a_2.j, and branch 2 lays out an icon inside a box that carries a remembered click handler.
 * Every branch casts its first argument to q0.o_2 and its second to Number, and every call returns
 * Unit.
 */
package app.login

import app.actions.CallbackLambda
import app.home.HomeLambdas
import app.ui.components.backButton
import app.quanevel.quanevel.R
import m0.m0_2
import m0.v0_2
import q0.t0_2

/** Composable content slot that renders one of several button layouts around [onClick], chosen by [classId]. */
class ContentLambdaFunction(onClick: Function0<Unit>, classId: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction. Values 0 to 4 each pick their own branch, and every other value,
     * negatives included, falls to the last branch, which shows
     * HomeLambdas.secondaryButtonContent.
     */
    @JvmField val classId: Int = classId
    @JvmField val onClick: Function0<Unit> = onClick

    /**
     * Each branch starts with the same guard: when the low two bits of changed equal 2 and
     * composer.x() returns true, only composer.K() is called and nothing else is emitted. For
     * example, changed = 6 gives 6 and 3 = 2, so the guard then depends on x() alone.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val content = LoginLambdas.buttonContent
                    v0_2.f(this.onClick, null, false, null, null, null, content, composer, 805306368, 510)
                }
            }
            1 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    backButton(this.onClick, composer, 0)
                }
            }
            2 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val fillModifier = androidx.compose.foundation.layout.d_2.c
                    composer.Q(1519484311)
                    val onClick = this.onClick
                    val onClickChanged = composer.f(onClick)
                    // The handler wrapping onClick is stored through a0 and read back from G(). A
                    // new CallbackLambda is built when composer.f(onClick) returns true or when
                    // G() returns the q0.l_2.a marker; otherwise the stored instance is reused.
                    var remembered = composer.G()
                    if (onClickChanged || remembered === q0.l_2.a) {
                        remembered = CallbackLambda(onClick, 3)
                        composer.a0(remembered)
                    }
                    val rememberedOnClick = remembered as Function0<Unit>
                    composer.p(false)
                    val clickableModifier =
                        androidx.compose.foundation.a_2.e(fillModifier, false, null, null, rememberedOnClick, 7)
                    // Box layout: measure policy, node creation and modifier/locals updates.
                    val measurePolicy = x.n_2.e(c1.b_2.e, false)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = c1.a_2.c(clickableModifier, composer)
                    val nodeFactory = b2.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    q0.d_2.Q(measurePolicy, b2.j_2.f, composer)
                    q0.d_2.Q(localMap, b2.j_2.e, composer)
                    val setCompositeKeyHash = b2.j_2.g
                    // t0_2.m runs when composer.O is true or when the value from G() differs from
                    // the hash read into compositeKeyHash before U(). An unchanged hash on a later
                    // pass therefore skips this call.
                    if (composer.O || composer.G() != compositeKeyHash) {
                        t0_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    q0.d_2.Q(materializedModifier, b2.j_2.d, composer)
                    // The icon's content description is looked up from the cd_remove_attachment
                    // string resource through lb.a_2.s0 with the composer on every pass that gets
                    // past the guard.
                    m0_2.b(
                        j0.a_2.p(), lb.a_2.s0(R.string.cd_remove_attachment, composer),
                        androidx.compose.foundation.layout.d_2.h(c1.n_2.b, 14f), j1.v_2.e, composer, 3456, 0
                    )
                    composer.p(true)
                }
            }
            3 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    lb.a_2.j(this.onClick, composer, 0)
                }
            }
            4 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val content = HomeLambdas.primaryButtonContent
                    v0_2.f(this.onClick, null, false, null, null, null, content, composer, 805306368, 510)
                }
            }
            else -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val content = HomeLambdas.secondaryButtonContent
                    v0_2.f(this.onClick, null, false, null, null, null, content, composer, 805306368, 510)
                }
            }
        }
        return Unit
    }
}
