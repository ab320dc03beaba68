/*
 * Renders one of three Compose slot bodies from a single function object, picked by the variant
 * number that each secondary constructor fixes. The constructor arguments are packed into the
 * generic fields subject, flag, extra, first and second, and invoke casts them back by variant, so
 * each constructor's packing and its branch's casts must stay in step. Variants 0 and 1 first fill
 * and test the changed bits and may take the composer.K path instead of emitting content. Variant
 * 2 has no such check: it prepares four click handlers and hands them, with the request, to
 * CommonUi.requestItem. Every branch returns f0_2.a.
 */
package app.login

import androidx.compose.foundation.layout.LayoutWeightElement
import app.actions.IndexedAction
import app.auth.AccountViewModel
import app.input.FocusAwareAction
import app.requests.Request
import app.requests.RequestAction
import app.ui.common.CommonUi
import app.ui.components.Palette
import app.ui.components.TypeScale
import app.config.x2_2
import j1.r0_2
import k2.g0_2
import m0.j3_2
import m0.m0_2
import p1.i0
import q0.d1_2
import q0.n0_2
import q0.s0_2
import q0.t0_2
import ua.f0_2
import x.f1_2
import x.g1_2
import x.h1_2

/**
 * Composable lambda with three variants selected by [variant]:
 * 0 - bordered field container with placeholder and optional trailing slot,
 * 1 - row content with title, optional subtitle, check mark and edit button,
 * 2 - request list item.
 */
class ComposeSlotLambda private constructor(
    @JvmField val variant: Int,
    @JvmField val subject: Any?,
    @JvmField val flag: Boolean,
    @JvmField val extra: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : jb.f_2<Any?, Any?, Any?, Any?> {

    /**
     * Variant 0 packing: shape goes to subject, trailing to extra, value to first and placeholder
     * to second, and flag picks the border colour in invoke.
     */
    constructor(shape: c0.d_2, flag: Boolean, trailing: jb.e_2<q0.o_2, Int, f0_2>?, value: String, placeholder: String) :
        this(0, shape, flag, trailing, value, placeholder)

    /**
     * Variant 2 packing: viewModel goes to subject, state to extra, keyboardController to first
     * and focusManager to second, and flag is passed unchanged to CommonUi.requestItem.
     */
    constructor(flag: Boolean, viewModel: AccountViewModel, state: s0_2<*>, keyboardController: x2_2, focusManager: h1.n_2) :
        this(2, viewModel, flag, state, keyboardController, focusManager)

    /**
     * Variant 1 packing: onEdit goes to subject, editDescription to extra, title to first and
     * subtitle to second, and flag decides whether the check icon is drawn.
     */
    constructor(flag: Boolean, onEdit: jb.a_2<f0_2>?, title: String, subtitle: String?, editDescription: String?) :
        this(1, onEdit, flag, editDescription, title, subtitle)

    /**
     * The meaning of o depends on the variant: the field slot, a row scope or the Request. In
     * every variant o1 is the composer and o2 is the changed bit mask, boxed as a Number.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // Every size, padding, background and click modifier in the branches below is built on
        // this base modifier.
        val modifier = c1.n_2.b
        when (variant) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val field = o as jb.e_2<q0.o_2, Int, f0_2>
                val composer = o1 as q0.o_2
                var changed = (o2 as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val trailing = extra as jb.e_2<q0.o_2, Int, f0_2>?
                val shape = subject as c0.d_2
                // When bits 1 and 2 of changed are both clear, they are set from
                // composer.h(field): 4 if it returns true, 2 otherwise. For example, changed 0
                // with h true becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.h(field)) 4 else 2
                }
                // Content is skipped only when changed masked with 0x13 equals exactly 18 and
                // composer.x() is true. For example, changed 18 gives 18, so x decides. Changed 4
                // gives 0, so the body always runs.
                if ((changed and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The same shape is used for this background and for the border below, so the
                    // filled area and the outline follow one contour.
                    val background: c1.q_2 = androidx.compose.foundation.a_2.b(modifier, Palette.surface(composer), shape)
                    val borderWidth = 1f
                    val borderColor: Long
                    // flag selects the border colour: outlineFocused when true, outline when
                    // false. Each branch passes its own key to composer.Q before it reads the
                    // colour.
                    if (flag) {
                        composer.Q(-1254511479)
                        borderColor = Palette.outlineFocused(composer)
                    } else {
                        composer.Q(-1254511000)
                        borderColor = Palette.outline(composer)
                    }
                    composer.p(false)
                    val bordered: c1.q_2 = androidx.compose.foundation.layout.d_2.e(
                        j0.b_2.o(borderWidth, borderColor, background, shape), 52f, Float.NaN,
                    )
                    // The end padding depends on the trailing slot. It is 16 with no trailing
                    // content and 4 when there is one, while the start side stays 16.
                    val fieldPadding = 16f
                    val padded: c1.q_2 = androidx.compose.foundation.layout.a_2.l(
                        bordered, fieldPadding, 0f, if (trailing == null) fieldPadding else 4f, 0f, 10,
                    )
                    val centerVertically: c1.h_2 = c1.b_2.o
                    val value = first as String
                    val placeholder = second as String
                    // The row gets the centerVertically alignment. Each layout below repeats this
                    // block: build a policy, read the hash and locals, then apply policy, locals,
                    // the hash (only when composer.O is true or composer.G differs from it) and
                    // finally the modifier.
                    val rowPolicy: g1_2 = f1_2.b(x.i.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals: d1_2 = composer.m()
                    val rowModifier: c1.q_2 = c1.a_2.c(padded, composer)
                    val constructor: b2.i = b2.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy: b2.h_2 = b2.j_2.f
                    q0.d_2.Q(rowPolicy, setMeasurePolicy, composer)
                    val setLocals: b2.h_2 = b2.j_2.e
                    q0.d_2.Q(rowLocals, setLocals, composer)
                    val setHash: b2.h_2 = b2.j_2.g
                    if (composer.O || composer.G() != rowHash) {
                        t0_2.m(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier: b2.h_2 = b2.j_2.d
                    q0.d_2.Q(rowModifier, setModifier, composer)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // The box has weight 1 with fill on, so it takes the row width left over after
                    // the trailing slot. The placeholder and the field slot are both drawn inside
                    // it.
                    val element = LayoutWeightElement(1.0f, true)
                    val boxPolicy: z1.f0_2 = x.n_2.e(c1.b_2.a, false)
                    val boxHash = composer.P
                    val boxLocals: d1_2 = composer.m()
                    val boxModifier: c1.q_2 = c1.a_2.c(element, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    q0.d_2.Q(boxPolicy, setMeasurePolicy, composer)
                    q0.d_2.Q(boxLocals, setLocals, composer)
                    if (composer.O || composer.G() != boxHash) {
                        t0_2.m(boxHash, composer, boxHash, setHash)
                    }
                    q0.d_2.Q(boxModifier, setModifier, composer)
                    composer.Q(1355994958)
                    // The placeholder is emitted only for an empty value, so typing one character
                    // removes it. The field slot below is drawn in the same box in either case.
                    if (value.length == 0) {
                        val bodyStyle: g0_2 = TypeScale.body
                        j3_2.b(
                            placeholder, null, Palette.textHint(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            bodyStyle, composer, 0, 1572864, 65530,
                        )
                    }
                    composer.p(false)
                    // Only bits 1 to 3 of changed (mask 0xe) are passed to the field slot. For
                    // example, changed 4 passes 4 and changed 18 passes 2.
                    field.invoke(composer, changed and 0xe)
                    composer.p(true)
                    composer.Q(277744330)
                    // The trailing slot is called with changed 0 after the weighted box has
                    // closed, so it comes after the field in the row.
                    if (trailing != null) {
                        trailing.invoke(composer, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return f0_2.a
            }
            1 -> {
                val rowScope = o as h1_2
                val composer = o1 as q0.o_2
                var changed = (o2 as Number).toInt()
                // This uses the same bit fill as variant 0, but the test is composer.f on the row
                // scope rather than composer.h.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(rowScope)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The text column starts from the modifier returned by rowScope.a() and stacks
                    // the title and the subtitle with a spacing of 2.
                    val textsModifier: c1.q_2 = androidx.compose.foundation.layout.a_2.j(rowScope.a(), 0f, 8f, 1)
                    val spacing: x.f_2 = x.i.g(2f)
                    val title = first as String
                    val subtitle = second as String?
                    val columnPolicy: x.t_2 = x.r_2.a(spacing, c1.b_2.q, composer, 6)
                    val columnHash = composer.P
                    val columnLocals: d1_2 = composer.m()
                    val columnModifier: c1.q_2 = c1.a_2.c(textsModifier, composer)
                    val constructor: b2.i = b2.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy: b2.h_2 = b2.j_2.f
                    q0.d_2.Q(columnPolicy, setMeasurePolicy, composer)
                    val setLocals: b2.h_2 = b2.j_2.e
                    q0.d_2.Q(columnLocals, setLocals, composer)
                    val setHash: b2.h_2 = b2.j_2.g
                    if (composer.O || composer.G() != columnHash) {
                        t0_2.m(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier: b2.h_2 = b2.j_2.d
                    q0.d_2.Q(columnModifier, setModifier, composer)
                    val bodyStyle: g0_2 = TypeScale.body
                    j3_2.b(
                        title, null, Palette.textPrimary(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        bodyStyle, composer, 0, 1572864, 65530,
                    )
                    composer.Q(-2035058720)
                    // A null subtitle leaves only the title. A subtitle uses the caption style and
                    // the secondary colour, and passes different numeric arguments than the title
                    // call.
                    if (subtitle != null) {
                        val captionStyle: g0_2 = TypeScale.caption
                        j3_2.b(
                            subtitle, null, Palette.textSecondary(composer), 0L, null, null, 0L, null, 0L, 2, false, 2, 0,
                            captionStyle, composer, 0, 1575984, 55290,
                        )
                    }
                    composer.p(false)
                    composer.p(true)
                    composer.Q(-1474629871)
                    // When flag is true, a check icon sized 20 in the accent colour follows the
                    // texts. It is given no content description.
                    if (flag) {
                        val checkIcon: p1.f_2 = j0.c_2.O()
                        val checkTint = Palette.accent(composer)
                        m0_2.b(checkIcon, null, androidx.compose.foundation.layout.d_2.h(modifier, 20f), checkTint, composer, 432, 0)
                    }
                    composer.p(false)
                    @Suppress("UNCHECKED_CAST")
                    val onEdit = subject as jb.a_2<f0_2>?
                    if (onEdit != null) {
                        val editModifier: c1.q_2 = androidx.compose.foundation.a_2.e(
                            androidx.compose.foundation.layout.d_2.h(modifier, 44f), false, null, i2.g_2(0), onEdit, 3,
                        )
                        val center: c1.i = c1.b_2.e
                        val editDescription = extra as String?
                        val boxPolicy: z1.f0_2 = x.n_2.e(center, false)
                        val boxHash = composer.P
                        val boxLocals: d1_2 = composer.m()
                        val boxModifier: c1.q_2 = c1.a_2.c(editModifier, composer)
                        composer.U()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.d0()
                        }
                        q0.d_2.Q(boxPolicy, setMeasurePolicy, composer)
                        q0.d_2.Q(boxLocals, setLocals, composer)
                        if (composer.O || composer.G() != boxHash) {
                            t0_2.m(boxHash, composer, boxHash, setHash)
                        }
                        q0.d_2.Q(boxModifier, setModifier, composer)
                        // Build the "Outlined.Edit" vector once and cache it
                        var editIcon: p1.f_2? = j0.a_2.i
                        // Both the read and the write use j0.a_2.i, so after the first build every
                        // later call with onEdit set reuses the same vector.
                        if (editIcon == null) {
                            val iconBuilder = p1.e_2("Outlined.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val defaultFillType = i0.a
                            val fill = r0_2(j1.v_2.b)
                            val pathBuilder = p1.g_2()
                            pathBuilder.h(14.06f, 9.02f)
                            pathBuilder.g(0.92f, 0.92f)
                            pathBuilder.f(5.92f, 19.0f)
                            pathBuilder.f(5.0f, 19.0f)
                            pathBuilder.m(-0.92f)
                            pathBuilder.g(9.06f, -9.06f)
                            pathBuilder.h(17.66f, 3.0f)
                            pathBuilder.c(-0.25f, 0.0f, -0.51f, 0.1f, -0.7f, 0.29f)
                            pathBuilder.g(-1.83f, 1.83f)
                            pathBuilder.g(3.75f, 3.75f)
                            pathBuilder.g(1.83f, -1.83f)
                            pathBuilder.c(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                            pathBuilder.g(-2.34f, -2.34f)
                            pathBuilder.c(-0.2f, -0.2f, -0.45f, -0.29f, -0.71f, -0.29f)
                            pathBuilder.a()
                            pathBuilder.h(14.06f, 6.19f)
                            pathBuilder.f(3.0f, 17.25f)
                            pathBuilder.f(3.0f, 21.0f)
                            pathBuilder.e(3.75f)
                            pathBuilder.f(17.81f, 9.94f)
                            pathBuilder.g(-3.75f, -3.75f)
                            pathBuilder.a()
                            p1.e_2.a(iconBuilder, pathBuilder.a, fill)
                            editIcon = iconBuilder.b()
                            j0.a_2.i = editIcon
                        }
                        val editTint = Palette.textSecondary(composer)
                        m0_2.b(editIcon, editDescription, androidx.compose.foundation.layout.d_2.h(modifier, 18f), editTint, composer, 384, 0)
                        composer.p(true)
                    }
                }
                return f0_2.a
            }
            else -> {
                // This branch has no changed-bit skip check, so every call reaches the four
                // handler blocks and requestItem.
                val request = o as Request
                val composer = o1 as q0.o_2
                val changed = (o2 as Number).toInt()
                val keyboardController = first as x2_2
                val viewModel = subject as AccountViewModel
                // selected is true when the view model's selectedRequestId value, cast to String?,
                // equals request.id. A null selected id never equals a non-null request id.
                val selected = (viewModel.selectedRequestId.value as String?) == request.id
                composer.Q(1750187985)
                val state = extra as s0_2<*>
                // The value from composer.G is reused unless composer.f(state) or
                // composer.h(request) returns true, or the value equals the q0.l_2.a marker. In
                // those cases a new IndexedAction(15, request, state) is built and passed to
                // composer.a0.
                val openChanged = composer.f(state) or composer.h(request)
                var rememberedOpen = composer.G()
                val empty: n0_2 = q0.l_2.a
                if (openChanged || rememberedOpen == empty) {
                    rememberedOpen = IndexedAction(15, request, state)
                    composer.a0(rememberedOpen)
                }
                @Suppress("UNCHECKED_CAST")
                val onOpen = rememberedOpen as jb.a_2<f0_2>
                composer.p(false)
                composer.Q(1750190031)
                // The focus handler is also checked against keyboardController, because
                // FocusAwareAction captures it together with viewModel, request and focusManager.
                // focusManager itself is not part of the check.
                val focusChanged = composer.h(viewModel) or composer.h(request) or composer.f(keyboardController)
                val focusManager = second as h1.n_2
                var rememberedFocus = composer.G()
                if (focusChanged || rememberedFocus == empty) {
                    val focusAction = FocusAwareAction(viewModel, request, focusManager, keyboardController, 3)
                    composer.a0(focusAction)
                    rememberedFocus = focusAction
                }
                @Suppress("UNCHECKED_CAST")
                val onFocusAction = rememberedFocus as jb.a_2<f0_2>
                composer.p(false)
                composer.Q(1750194997)
                // The two RequestAction handlers differ only in their last argument, 0 and 1. Both
                // are rebuilt only on a change of viewModel or request.
                val firstActionChanged = composer.h(viewModel) or composer.h(request)
                var rememberedFirst = composer.G()
                if (firstActionChanged || rememberedFirst == empty) {
                    rememberedFirst = RequestAction(viewModel, request, 0)
                    composer.a0(rememberedFirst)
                }
                @Suppress("UNCHECKED_CAST")
                val onFirstAction = rememberedFirst as jb.a_2<f0_2>
                composer.p(false)
                composer.Q(1750197110)
                val secondActionChanged = composer.h(viewModel) or composer.h(request)
                var rememberedSecond = composer.G()
                if (secondActionChanged || rememberedSecond == empty) {
                    rememberedSecond = RequestAction(viewModel, request, 1)
                    composer.a0(rememberedSecond)
                }
                @Suppress("UNCHECKED_CAST")
                val onSecondAction = rememberedSecond as jb.a_2<f0_2>
                composer.p(false)
                // requestItem receives flag and selected, then the handlers in the order open,
                // focus, first action and second action. Only bits 1 to 3 of changed are passed.
                CommonUi.requestItem(request, flag, selected, onOpen, onFocusAction, onFirstAction, onSecondAction, composer, changed and 0xe)
                return f0_2.a
            }
        }
    }
}
