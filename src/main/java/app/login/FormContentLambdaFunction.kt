/*
 * Renders one of eight form pieces tied to a single MutableState, picked by classId each time the
 * composer invokes this object. Branch 0 draws a clickable password-visibility toggle whose icon
 * and label follow the Boolean in state, and branch 5 draws an icon chosen by the same Boolean.
 * The other branches remember a state-bound click handler and hand it either to v0_2.f with a
 * content lambda or to j0.b_2.n with a string label. Vector icons are built on first use and kept
 * in static fields on j0.c_2 and j0.b_2, so later renders reuse the same objects.
 */
package app.login

import androidx.compose.runtime.MutableState
import app.history.HistoryLambdas
import app.scenarios.ScenarioLambdas
import app.scenarios.ScenarioState
import app.scenarios.ScenarioStateLambda
import app.settings.SettingsDialogLambdas
import app.settings.SettingsLambdas
import app.ui.components.Palette
import app.quanevel.quanevel.R
import m0.m0_2
import m0.v0_2
import q0.t0_2

/** Composable content slot bound to a [MutableState]; [classId] selects which form element it renders. */
class FormContentLambdaFunction(state: MutableState<*>, classId: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Values 0 to 6 each select their own branch; anything else, negatives included, renders the
     * HistoryLambdas button.
     */
    @JvmField val classId: Int = classId
    /**
     * Branches 0 and 5 read its value as a Boolean and fail if it holds anything else. The other
     * branches only pass the state object into the click handlers they build.
     */
    @JvmField val state: MutableState<*> = state

    /**
     * Each branch starts with the same guard: when changed has its low two bits equal to 2 and
     * composer.x() returns true, only composer.K() is called, and nothing is built or remembered
     * in that pass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val modifierCompanion = c1.n_2.b
        // Marker compared by identity with composer.G(). A branch creates its handler and stores
        // it with a0 only when the two match, so each handler is built on the first pass and the
        // stored one is reused afterwards.
        val empty = q0.l_2.a
        val state = this.state
        when (classId) {
            0 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val clippedModifier = lb.a_2.U(
                        androidx.compose.foundation.layout.d_2.h(modifierCompanion, 44f), c0.e_2.a
                    )
                    // Both this role and the remembered handler go to the click wrapper, unlike
                    // the box in ContentLambdaFunction, which passes null in that position.
                    val role = i2.g_2(0)
                    composer.Q(1115542259)
                    var remembered = composer.G()
                    if (remembered === empty) {
                        // The handler captures the state object itself rather than its current
                        // value, so the one remembered instance still works on the same state as
                        // the Boolean flips between passes.
                        remembered = StateActionLambda(state, 2)
                        composer.a0(remembered)
                    }
                    val onToggle = remembered as Function0<Unit>
                    // In this file, Q(key) and p(false) bracket each remember step; the layout
                    // sequence that follows ends with p(true) instead.
                    composer.p(false)
                    val clickableModifier =
                        androidx.compose.foundation.a_2.e(clippedModifier, false, null, role, onToggle, 3)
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
                    if (composer.O || composer.G() != compositeKeyHash) {
                        t0_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    q0.d_2.Q(materializedModifier, b2.j_2.d, composer)
                    // The icon depends on the current Boolean: true picks the VisibilityOff vector
                    // and false picks the Visibility vector.
                    var icon: p1.f_2?
                    if (state.value as Boolean) {
                        // Lazily built and cached "Outlined.VisibilityOff" vector.
                        icon = j0.c_2.o
                        // The static field is null on the first pass that reaches here, so the
                        // vector is built from the path calls below and then stored. Every later
                        // pass reads the stored instance and skips the building.
                        if (icon == null) {
                            // The outline that follows is literal data. Editing any path call
                            // changes the cached icon for every later render in the process.
                            val builder = p1.e_2(
                                "Outlined.VisibilityOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                                false, 96
                            )
                            val fillType = p1.i0.a
                            val fill = j1.r0_2(j1.v_2.b)
                            val path = p1.g_2()
                            path.h(12.0f, 6.0f)
                            path.c(3.79f, 0.0f, 7.17f, 2.13f, 8.82f, 5.5f)
                            path.c(-0.59f, 1.22f, -1.42f, 2.27f, -2.41f, 3.12f)
                            path.g(1.41f, 1.41f)
                            path.c(1.39f, -1.23f, 2.49f, -2.77f, 3.18f, -4.53f)
                            path.b(21.27f, 7.11f, 17.0f, 4.0f, 12.0f, 4.0f)
                            path.c(-1.27f, 0.0f, -2.49f, 0.2f, -3.64f, 0.57f)
                            path.g(1.65f, 1.65f)
                            path.b(10.66f, 6.09f, 11.32f, 6.0f, 12.0f, 6.0f)
                            path.a()
                            path.h(10.93f, 7.14f)
                            path.f(13.0f, 9.21f)
                            path.c(0.57f, 0.25f, 1.03f, 0.71f, 1.28f, 1.28f)
                            path.g(2.07f, 2.07f)
                            path.c(0.08f, -0.34f, 0.14f, -0.7f, 0.14f, -1.07f)
                            path.b(16.5f, 9.01f, 14.48f, 7.0f, 12.0f, 7.0f)
                            path.c(-0.37f, 0.0f, -0.72f, 0.05f, -1.07f, 0.14f)
                            path.a()
                            path.h(2.01f, 3.87f)
                            path.g(2.68f, 2.68f)
                            path.b(3.06f, 7.83f, 1.77f, 9.53f, 1.0f, 11.5f)
                            path.b(2.73f, 15.89f, 7.0f, 19.0f, 12.0f, 19.0f)
                            path.c(1.52f, 0.0f, 2.98f, -0.29f, 4.32f, -0.82f)
                            path.g(3.42f, 3.42f)
                            path.g(1.41f, -1.41f)
                            path.f(3.42f, 2.45f)
                            path.f(2.01f, 3.87f)
                            path.a()
                            path.h(9.51f, 11.37f)
                            path.g(2.61f, 2.61f)
                            path.c(-0.04f, 0.01f, -0.08f, 0.02f, -0.12f, 0.02f)
                            path.c(-1.38f, 0.0f, -2.5f, -1.12f, -2.5f, -2.5f)
                            path.c(0.0f, -0.05f, 0.01f, -0.08f, 0.01f, -0.13f)
                            path.a()
                            path.h(6.11f, 7.97f)
                            path.g(1.75f, 1.75f)
                            path.c(-0.23f, 0.55f, -0.36f, 1.15f, -0.36f, 1.78f)
                            path.c(0.0f, 2.48f, 2.02f, 4.5f, 4.5f, 4.5f)
                            path.c(0.63f, 0.0f, 1.23f, -0.13f, 1.77f, -0.36f)
                            path.g(0.98f, 0.98f)
                            path.c(-0.88f, 0.24f, -1.8f, 0.38f, -2.75f, 0.38f)
                            path.c(-3.79f, 0.0f, -7.17f, -2.13f, -8.82f, -5.5f)
                            path.c(0.7f, -1.43f, 1.72f, -2.61f, 2.93f, -3.53f)
                            path.a()
                            // The finished path is added to the builder together with the fill
                            // made from j1.v_2.b, and then b() produces the vector that gets
                            // cached.
                            p1.e_2.a(builder, path.a, fill)
                            icon = builder.b()
                            j0.c_2.o = icon
                        }
                    } else {
                        // Lazily built and cached "Outlined.Visibility" vector.
                        icon = j0.b_2.o
                        // Uses the same build-once cache as above, but keeps it in j0.b_2.o, so
                        // each of the two icons has its own field.
                        if (icon == null) {
                            val builder = p1.e_2(
                                "Outlined.Visibility", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                                96
                            )
                            val fillType = p1.i0.a
                            val fill = j1.r0_2(j1.v_2.b)
                            val path = p1.g_2()
                            path.h(12.0f, 6.0f)
                            path.c(3.79f, 0.0f, 7.17f, 2.13f, 8.82f, 5.5f)
                            path.b(19.17f, 14.87f, 15.79f, 17.0f, 12.0f, 17.0f)
                            path.k(-7.17f, -2.13f, -8.82f, -5.5f)
                            path.b(4.83f, 8.13f, 8.21f, 6.0f, 12.0f, 6.0f)
                            path.i(0.0f, -2.0f)
                            path.b(7.0f, 4.0f, 2.73f, 7.11f, 1.0f, 11.5f)
                            path.b(2.73f, 15.89f, 7.0f, 19.0f, 12.0f, 19.0f)
                            path.k(9.27f, -3.11f, 11.0f, -7.5f)
                            path.b(21.27f, 7.11f, 17.0f, 4.0f, 12.0f, 4.0f)
                            path.a()
                            path.h(12.0f, 9.0f)
                            path.c(1.38f, 0.0f, 2.5f, 1.12f, 2.5f, 2.5f)
                            path.j(13.38f, 14.0f, 12.0f, 14.0f)
                            path.k(-2.5f, -1.12f, -2.5f, -2.5f)
                            path.j(10.62f, 9.0f, 12.0f, 9.0f)
                            path.i(0.0f, -2.0f)
                            path.c(-2.48f, 0.0f, -4.5f, 2.02f, -4.5f, 4.5f)
                            path.j(9.52f, 16.0f, 12.0f, 16.0f)
                            path.k(4.5f, -2.02f, 4.5f, -4.5f)
                            path.j(14.48f, 7.0f, 12.0f, 7.0f)
                            path.a()
                            p1.e_2.a(builder, path.a, fill)
                            icon = builder.b()
                            j0.b_2.o = icon
                        }
                    }
                    // The description reads state again and follows the same Boolean as the icon.
                    // True pairs VisibilityOff with action_hide_password, and false pairs
                    // Visibility with action_show_password.
                    m0_2.b(
                        icon,
                        lb.a_2.s0(
                            if (state.value as Boolean) R.string.action_hide_password
                            else R.string.action_show_password, composer
                        ), androidx.compose.foundation.layout.d_2.h(modifierCompanion, 22f),
                        Palette.iconTint(composer), composer, 384, 0
                    )
                    composer.p(true)
                }
            }
            // Branches 1, 2 and 6 and the fallback differ only in their remember key, the handler
            // they build and the content lambda given to v0_2.f. Branches 1 and 2 build
            // StateActionLambda, while branch 6 and the fallback build ScenarioStateLambda.
            1 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    composer.Q(-1149630271)
                    var remembered = composer.G()
                    if (remembered === empty) {
                        remembered = StateActionLambda(state, 10)
                        composer.a0(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.p(false)
                    // The button receives the remembered handler, not the state, so it keeps
                    // calling the handler that was built on the first pass.
                    v0_2.f(onClick, null, false, null, null, null, SettingsLambdas.buttonContent, composer, 805306374, 510)
                }
            }
            // Matches branch 1 except for its remember key, the number passed to StateActionLambda
            // and the SettingsDialogLambdas content.
            2 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    composer.Q(1622207822)
                    var remembered = composer.G()
                    if (remembered === empty) {
                        remembered = StateActionLambda(state, 14)
                        composer.a0(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.p(false)
                    v0_2.f(
                        onClick, null, false, null, null, null, SettingsDialogLambdas.buttonContent, composer,
                        805306374, 510
                    )
                }
            }
            3 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    // Branches 3 and 4 resolve their label before remembering the handler and then
                    // hand both to j0.b_2.n. Here the label is android.R.string.ok; branch 4 uses
                    // the app's cancel string.
                    val label = lb.a_2.s0(android.R.string.ok, composer)
                    composer.Q(-65285248)
                    var remembered = composer.G()
                    if (remembered === empty) {
                        remembered = StateActionLambda(state, 17)
                        composer.a0(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.p(false)
                    j0.b_2.n(48, 12, label, onClick, composer, false, false)
                }
            }
            // Follows the same pattern as branch 3 with the cancel label; only the two leading
            // integers given to j0.b_2.n and the handler's number differ.
            4 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val label = lb.a_2.s0(R.string.cancel, composer)
                    composer.Q(134262486)
                    var remembered = composer.G()
                    if (remembered === empty) {
                        remembered = StateActionLambda(state, 23)
                        composer.a0(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.p(false)
                    j0.b_2.n(3120, 4, label, onClick, composer, false, false)
                }
            }
            5 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val property = ScenarioState.property
                    var icon: p1.f_2?
                    if (state.value as Boolean) {
                        icon = j0.c_2.O()
                    } else {
                        // Lazily built and cached "Filled.ContentCopy" vector.
                        icon = j0.b_2.c
                        if (icon == null) {
                            // Built only while j0.b_2.c is null, with the same builder arguments
                            // as the visibility icons apart from the name.
                            val builder = p1.e_2(
                                "Filled.ContentCopy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                                96
                            )
                            val fillType = p1.i0.a
                            val fill = j1.r0_2(j1.v_2.b)
                            val path = p1.g_2()
                            path.h(16.0f, 1.0f)
                            path.f(4.0f, 1.0f)
                            path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.m(14.0f)
                            path.e(2.0f)
                            path.f(4.0f, 3.0f)
                            path.e(12.0f)
                            path.f(16.0f, 1.0f)
                            path.a()
                            path.h(19.0f, 5.0f)
                            path.f(8.0f, 5.0f)
                            path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.m(14.0f)
                            path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.e(11.0f)
                            path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.f(21.0f, 7.0f)
                            path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.a()
                            path.h(19.0f, 21.0f)
                            path.f(8.0f, 21.0f)
                            path.f(8.0f, 7.0f)
                            path.e(11.0f)
                            path.m(14.0f)
                            path.a()
                            p1.e_2.a(builder, path.a, fill)
                            icon = builder.b()
                            j0.b_2.c = icon
                        }
                    }
                    // Unlike branch 0, this passes null as the content description, and 18f is
                    // given together with modifierCompanion to d_2.h.
                    m0_2.b(icon, null, androidx.compose.foundation.layout.d_2.h(modifierCompanion, 18f), 0L, composer, 432, 8)
                }
            }
            6 -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    composer.Q(-2092534811)
                    var remembered = composer.G()
                    if (remembered === empty) {
                        remembered = ScenarioStateLambda(state, 0)
                        composer.a0(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.p(false)
                    v0_2.f(onClick, null, false, null, null, null, ScenarioLambdas.buttonContent, composer, 805306374, 510)
                }
            }
            else -> {
                val composer = composerArg as q0.o_2
                if (((changed as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    // Fallback for every classId outside 0 to 6. It builds ScenarioStateLambda
                    // with 10 instead of 0 and shows HistoryLambdas content.
                    composer.Q(913775656)
                    var remembered = composer.G()
                    if (remembered === empty) {
                        remembered = ScenarioStateLambda(state, 10)
                        composer.a0(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composer.p(false)
                    v0_2.f(onClick, null, false, null, null, null, HistoryLambdas.buttonContent, composer, 805306374, 510)
                }
            }
        }
        // Every branch ends here with Unit, including the ones that took the guard path.
        return Unit
    }
}
