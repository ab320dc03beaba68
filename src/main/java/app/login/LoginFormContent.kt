/*
 * Lays out the login screen as one scrolling column inside a scope that supplies density and
 * constraints. The column holds, in order: logo, title, a nested column of two social buttons, a
 * divider row, the e-mail field with its error text and submit button, and a footer of text with
 * two link annotations. The class keeps only its constructor values. email and error feed the
 * field, canSubmit and onEmailLogin drive both the keyboard done action and the button, and
 * socialEnabled drives both social buttons. invoke returns f0_2.a on every path.
 */
package app.login

import androidx.compose.foundation.layout.LayoutWeightElement
import app.auth.LoginError
import app.ui.common.CommonUi
import app.ui.components.AppComponentsKt
import app.ui.components.Palette
import app.ui.components.TypeScale
import app.quanevel.quanevel.R
import app.ui.e1_2
import k2.e0_2
import k2.g0_2
import k2.z_2
import m0.j3_2
import q0.d1_2
import q0.t0_2
import t.p1_2
import ua.f0_2
import x.f1_2
import x.g1_2

/**
 * Login form content rendered inside a BoxWithConstraints scope: logo, title,
 * social login buttons, e-mail login and the legal footer.
 */
class LoginFormContent(
    @JvmField val email: String,
    @JvmField val onEmailChanged: jb.c_2<String, f0_2>,
    @JvmField val error: LoginError?,
    @JvmField val canSubmit: Boolean,
    @JvmField val onEmailLogin: jb.a_2<f0_2>,
    @JvmField val socialEnabled: Boolean,
    @JvmField val onGoogleClick: jb.a_2<f0_2>,
    @JvmField val onYandexClick: jb.a_2<f0_2>,
) : jb.f_2<Any?, Any?, Any?, Any?> {

    /**
     * o is the constraints scope, o1 the composer and o2 the changed bit mask. The scope's density
     * and constraints later set the column's minimum height.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val scope = o as androidx.compose.foundation.layout.c_2
        val composer = o1 as q0.o_2
        var dirty = (o2 as Number).toInt()
        // When bits 1 and 2 are both clear, they are set from composer.f(scope): 4 if true, else
        // 2. Content is skipped only when dirty masked with 0x13 equals 18 and composer.x() is
        // true. For example, dirty 18 can skip, while dirty 4 always renders.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.f(scope)) 4 else 2
        }
        if ((dirty and 0x13) == 18 && composer.x()) {
            composer.K()
        } else {
            val scrollState: p1_2 = j0.c_2.W(0, 1, composer)
            val modifier = c1.n_2.b
            val scrollable: c1.q_2 = j0.c_2.e0(modifier, scrollState)
            val density: w2.b_2 = scope.a
            // With bounded constraints, the value from w2.a_2.g is converted through density.n0.
            // With unbounded constraints the minimum becomes positive infinity instead.
            val constraints = scope.b
            // Limit the minimum height to the available height when it is bounded
            val sized: c1.q_2 = androidx.compose.foundation.layout.d_2.e(
                scrollable,
                if (w2.a_2.c(constraints)) density.n0(w2.a_2.g(constraints)) else Float.POSITIVE_INFINITY,
                Float.NaN,
            )
            val largeSpacing = 24f
            val padded: c1.q_2 = androidx.compose.foundation.layout.a_2.j(sized, largeSpacing, 0f, 2)
            val centerHorizontally: c1.g_2 = c1.b_2.r
            // The outer column gets the centerVertically counterpart, centerHorizontally. The
            // button column and the divider row below repeat this setup: policy, locals, the hash
            // when composer.O is true or composer.G differs, then the modifier.
            val columnPolicy: x.t_2 = x.r_2.a(x.i.c, centerHorizontally, composer, 48)
            val columnHash = composer.P
            val columnLocals: d1_2 = composer.m()
            val columnModifier: c1.q_2 = c1.a_2.c(padded, composer)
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

            // Only the logo carries top padding 48. The title then adds 24 above itself and the
            // button column adds 32.
            AppComponentsKt.appLogo(40f, androidx.compose.foundation.layout.a_2.l(modifier, 0f, 48f, 0f, 0f, 13), composer, 54, 0)
            val title = CommonUi.stringRes(R.string.login_title, composer)
            val titleStyle: g0_2 = LoginScreenKt.titleStyle
            val titleColor = Palette.textPrimary(composer)
            j3_2.b(
                title, androidx.compose.foundation.layout.a_2.l(modifier, 0f, largeSpacing, 0f, 0f, 13), titleColor, 0L, null, null, 0L,
                v2.g_2(3), 0L, 0, false, 0, 0, titleStyle, composer, 48, 1572864, 65016,
            )

            val sectionSpacing = 32f
            val buttonsModifier: c1.q_2 = androidx.compose.foundation.layout.a_2.l(modifier, 0f, sectionSpacing, 0f, 0f, 13)
            val itemSpacing = 12f
            val buttonsPolicy: x.t_2 = x.r_2.a(x.i.g(itemSpacing), c1.b_2.q, composer, 6)
            val buttonsHash = composer.P
            val buttonsLocals: d1_2 = composer.m()
            val buttonsMaterialized: c1.q_2 = c1.a_2.c(buttonsModifier, composer)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            q0.d_2.Q(buttonsPolicy, setMeasurePolicy, composer)
            q0.d_2.Q(buttonsLocals, setLocals, composer)
            if (composer.O || composer.G() != buttonsHash) {
                t0_2.m(buttonsHash, composer, buttonsHash, setHash)
            }
            q0.d_2.Q(buttonsMaterialized, setModifier, composer)
            // Both social buttons take the same socialEnabled value, so they are enabled or
            // disabled together. Each has its own string, drawable and click handler.
            val googleText = CommonUi.stringRes(R.string.login_with_google, composer)
            val buttonsEnabled = socialEnabled
            LoginScreenKt.socialButton(googleText, R.drawable.ic_google, buttonsEnabled, onGoogleClick, composer, 0)
            LoginScreenKt.socialButton(CommonUi.stringRes(R.string.login_with_yandex, composer), R.drawable.ic_yandex, buttonsEnabled, onYandexClick, composer, 0)
            composer.p(true)

            // Divider row: line, "or e-mail" label, line
            val dividerModifier: c1.q_2 = androidx.compose.foundation.layout.a_2.j(modifier, 0f, largeSpacing, 1)
            val rowPolicy: g1_2 = f1_2.b(x.i.g(itemSpacing), c1.b_2.o, composer, 54)
            val rowHash = composer.P
            val rowLocals: d1_2 = composer.m()
            val rowMaterialized: c1.q_2 = c1.a_2.c(dividerModifier, composer)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            q0.d_2.Q(rowPolicy, setMeasurePolicy, composer)
            q0.d_2.Q(rowLocals, setLocals, composer)
            if (composer.O || composer.G() != rowHash) {
                t0_2.m(rowHash, composer, rowHash, setHash)
            }
            q0.d_2.Q(rowMaterialized, setModifier, composer)
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            // Each side line has weight 1 with fill on and a height of 1, and the label between
            // them has no weight. The leftover row width is therefore split equally between the
            // two lines.
            val element = LayoutWeightElement(1.0f, true)
            val lineHeight = 1f
            val lineModifier: c1.q_2 = androidx.compose.foundation.layout.d_2.d(element, lineHeight)
            val lineColor = Palette.outline(composer)
            val rectangleShape = j1.q_2.a
            x.n_2.a(androidx.compose.foundation.a_2.b(lineModifier, lineColor, rectangleShape), composer, 0)
            val dividerText = CommonUi.stringRes(R.string.login_divider_email, composer)
            val captionStyle: g0_2 = TypeScale.caption
            j3_2.b(
                dividerText, null, Palette.textSecondary(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                captionStyle, composer, 0, 1572864, 65530,
            )
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            x.n_2.a(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.d(LayoutWeightElement(1.0f, true), lineHeight),
                    Palette.outline(composer),
                    rectangleShape,
                ),
                composer,
                0,
            )
            composer.p(true)

            val emailLabel = CommonUi.stringRes(R.string.login_field_email, composer)
            val currentError = error
            // isError is true exactly when error is non-null. The same error value also goes to
            // errorText below, which receives null when there is none.
            val isError = currentError != null
            val keyboardOptions = e1_2(6, 6, 113)
            composer.Q(-572546764)
            val submitAllowed = canSubmit
            // The done handler is rebuilt when composer.g(canSubmit) or composer.f(onEmailLogin)
            // returns true, or when the stored value equals q0.l_2.a. ImeSubmitAction captures
            // both values, so both are checked.
            val submitAllowedChanged = composer.g(submitAllowed)
            val onSubmit = onEmailLogin
            val actionChanged = submitAllowedChanged or composer.f(onSubmit)
            var remembered = composer.G()
            if (actionChanged || remembered == q0.l_2.a) {
                remembered = ImeSubmitAction(submitAllowed, onSubmit)
                composer.a0(remembered)
            }
            val onDone = remembered as jb.c_2<*, *>
            composer.p(false)
            // onDone is the only handler given to the keyboard actions here, and the first slot is
            // null.
            val keyboardActions = d0.d1_2(null, onDone, 59)
            LoginScreenKt.emailField(email, onEmailChanged, emailLabel, isError, keyboardOptions, keyboardActions, null, null, null, composer, 0, 448)
            LoginScreenKt.errorText(currentError, composer, 0)
            val emailButtonText = CommonUi.stringRes(R.string.login_button_email, composer)
            val smallSpacing = 16f
            // The button shares canSubmit and onEmailLogin with the keyboard done action, so the
            // button and the done key use the same flag and callback.
            AppComponentsKt.primaryButton(
                emailButtonText, onSubmit, androidx.compose.foundation.layout.a_2.l(modifier, 0f, smallSpacing, 0f, 0f, 13), submitAllowed, false, 0f,
                0L, 0L, 0L, null, composer, 384, 1008,
            )
            // The fixed spacer of 32 keeps a gap before the footer. The weight 1 spacer after it
            // takes any leftover height, which, with the minimum height set above, moves the
            // footer to the bottom when the content is shorter.
            x.b_2.b(androidx.compose.foundation.layout.d_2.d(modifier, sectionSpacing), composer)
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            x.b_2.b(LayoutWeightElement(1.0f, true), composer)

            // Legal footer with links to the terms and the privacy policy
            val linkStyles = e0_2(
                z_2(Palette.accent(composer), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534),
                null, null, null,
            )
            val termsText = CommonUi.stringRes(R.string.login_legal_terms, composer)
            val privacyText = CommonUi.stringRes(R.string.login_legal_privacy, composer)
            val legalPrefix = CommonUi.stringRes(R.string.login_legal_prefix, composer)
            val legalAnd = CommonUi.stringRes(R.string.login_legal_and, composer)
            // The text is appended as prefix, terms, connector, then privacy. Each link span opens
            // with the index returned by e and is closed by d in a finally, so d runs even if
            // appending throws.
            val legalBuilder = k2.c_2()
            legalBuilder.b(legalPrefix)
            val termsIndex = legalBuilder.e(k2.j_2("https://app.example/docs/tos", linkStyles))
            try {
                legalBuilder.b(termsText)
            } finally {
                legalBuilder.d(termsIndex)
            }
            legalBuilder.b(legalAnd)
            val privacyIndex = legalBuilder.e(k2.j_2("https://app.example/docs/privacy", linkStyles))
            try {
                legalBuilder.b(privacyText)
            } finally {
                legalBuilder.d(privacyIndex)
            }
            // The finished text carries both link annotations in the accent colour style. It is
            // drawn with bottom padding 16 and the caption style used by the divider label.
            val legalText: k2.f_2 = legalBuilder.g()
            val legalColor = Palette.textSecondary(composer)
            j3_2.c(
                legalText, androidx.compose.foundation.layout.a_2.l(modifier, 0f, 0f, 0f, smallSpacing, 7), legalColor, 0L, 0L, v2.g_2(3),
                0L, 0, false, 0, 0, null, null, captionStyle, composer, 48, 12582912, 130552,
            )
            composer.p(true)
        }
        return f0_2.a
    }
}
