/*
 * Renders one of nine content blocks for the chat and settings screens, chosen by kind, with
 * captured holding the single value that block reads: chat state, view model, date bucket, plan
 * status, model option, page header, navigation function, profile, or an object whose value is a
 * ProfileUiState. Each branch casts the three invoke arguments to a receiver scope, the composer
 * and an integer of change flags. It then either calls composer.K() when the flag test passes, or
 * emits its content. Click handlers and the sidebar toggle are stored through composer.G() and
 * composer.a0() so they are rebuilt only when the captured value changes. Any kind other than 0 to
 * 7 falls through to the profile summary row.
 */
package app.chat

import actions.ClickAction
import app.quanevel.quanevel.R
import history.DateBucket
import history.LabeledBucket
import history.ThisWeekBucket
import history.TodayBucket
import history.YesterdayBucket
import j1.r0_2
import k2.g0_2
import m0.j3_2
import m0.m0_2
import messages.MessageViews
import app.model.ChatOptions
import app.model.ChatMessage
import app.model.MessageRole
import model.ModelTier
import model.PageHeader
import model.PlanStatus
import model.UserProfile
import p1.i0
import q0.e2_2
import q0.t0_2
import app.ui.components.Palette
import app.ui.components.arrowIcon
import app.ui.components.divider
import app.ui.components.menuButton
import app.ui.components.title
import ui.ZtTypography
import app.auth.ChatUiState
import viewmodel.MainViewModel
import viewmodel.ProfileUiState
import widgets.ZtWidgets
import x.h1_2

/** Composable content blocks of the chat and settings screens, selected by [kind]. */
class ChatScreenLambda(
    val captured: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // The empty value is compared by identity with what composer.G() returns, to tell an
        // unfilled slot from a value stored on an earlier call.
        val empty = q0.l_2.a
        // The base modifier that the icon sizes and avatar and column paddings in kinds 3, 4 and
        // the last branch are built on.
        val modifier = c1.n_2.b
        when (kind) {
            0 -> {
                receiver as y.a_2
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                val state = captured as ChatUiState
                // Content is emitted unless changed masked with 0x11 is exactly 16 and
                // composer.x() is true. For example, changed = 16 masks to 16 and takes
                // composer.K() when x() holds, while changed = 17 masks to 17 and always draws.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // A fresh assistant-role message is built around state.streamingText on each
                    // call, so the bubble always shows the current streamed text, and
                    // state.isGenerating is passed beside it.
                    MessageViews.MessageBubble(
                        ChatMessage(null, MessageRole.ASSISTANT, state.streamingText, 0L, null, 25),
                        null, true, state.isGenerating, null, 0.0f,
                        composer, 384, 50,
                    )
                }
            }
            1 -> {
                receiver as h1_2
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val viewModel = captured as MainViewModel
                    // Remembered function reference, recreated when the view model changes
                    composer.Q(-1438246112)
                    val viewModelChanged = composer.h(viewModel)
                    var toggle = composer.G()
                    // Either a changed view model or an unfilled slot stores a new reference.
                    // Otherwise the one from the previous call is reused, so menuButton receives
                    // the same function object while the view model stays the same.
                    if (viewModelChanged || toggle === empty) {
                        val reference = viewModel::toggleSidebar
                        composer.a0(reference)
                        toggle = reference
                    }
                    val onToggle = toggle as () -> Unit
                    // Every composer.Q(...) key in this class is followed by composer.p(false)
                    // once the value it guards has been read or stored.
                    composer.p(false)
                    menuButton(onToggle, composer, 0)
                }
            }
            2 -> {
                receiver as y.a_2
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // A null bucket is passed straight through to the heading.
                    shared.DateHeading(captured as DateBucket?)
                }
            }
            3 -> {
                receiver as h1_2
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val icon = ZtWidgets.planIcon()
                    val tint = Palette.getPrimaryColor(composer)
                    // A 20-unit plan icon and, after a 10-unit spacer, the plan's title text are
                    // both drawn in the primary colour.
                    m0_2.b(icon, null, androidx.compose.foundation.layout.d_2.h(modifier, 20f), tint, composer, 432, 0)
                    x.b_2.b(androidx.compose.foundation.layout.d_2.l(10f), composer)
                    // The label text comes from the titleRes of whatever lb.a_2.j0 returns for the
                    // captured plan status.
                    val label = lb.a_2.s0(lb.a_2.j0(captured as PlanStatus).titleRes, composer)
                    val style = ZtTypography.body
                    j3_2.b(
                        label, null, Palette.getPrimaryColor(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                        composer, 0, 1572864, 65530,
                    )
                }
            }
            4 -> {
                val rowScope = receiver as h1_2
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                val model = captured as ChatOptions
                // When changed has neither bit of 6 set, 4 or 2 is ORed in, depending on
                // composer.f(rowScope). For example, changed = 0 with f true gives 4, whose 0x13
                // mask is 0, not 18, so content is drawn. Changed = 18 already has bit 2, stays
                // 18, and masks to 18.
                val flags = if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed
                if ((flags and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    j3_2.b(
                        lb.a_2.s0(R.string.model_title, composer), rowScope.a(), 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131068,
                    )
                    // Only the SONNET option gets the verified icon, the recommended description
                    // and the primary tint. Every other option gets its tier's icon, the icon
                    // colour, and a balanced description for tier BALANCED or an advanced one for
                    // any other tier.
                    val recommended = ChatOptions.SONNET
                    val icon: p1.f_2
                    if (model == recommended) {
                        // Lazily built and cached "verified" icon
                        icon = j0.b_2.k ?: run {
                            val builder = p1.e_2("Filled.Verified", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val defaultFillType = i0.a
                            val fill = r0_2(j1.v_2.b)
                            val path = p1.g_2()
                            path.h(23.0f, 12.0f)
                            path.g(-2.44f, -2.79f)
                            path.g(0.34f, -3.69f)
                            path.g(-3.61f, -0.82f)
                            path.f(15.4f, 1.5f)
                            path.f(12.0f, 2.96f)
                            path.f(8.6f, 1.5f)
                            path.f(6.71f, 4.69f)
                            path.f(3.1f, 5.5f)
                            path.f(3.44f, 9.2f)
                            path.f(1.0f, 12.0f)
                            path.g(2.44f, 2.79f)
                            path.g(-0.34f, 3.7f)
                            path.g(3.61f, 0.82f)
                            path.f(8.6f, 22.5f)
                            path.g(3.4f, -1.47f)
                            path.g(3.4f, 1.46f)
                            path.g(1.89f, -3.19f)
                            path.g(3.61f, -0.82f)
                            path.g(-0.34f, -3.69f)
                            path.f(23.0f, 12.0f)
                            path.a()
                            path.h(10.09f, 16.72f)
                            path.g(-3.8f, -3.81f)
                            path.g(1.48f, -1.48f)
                            path.g(2.32f, 2.33f)
                            path.g(5.85f, -5.87f)
                            path.g(1.48f, 1.48f)
                            path.f(10.09f, 16.72f)
                            path.a()
                            // The path, holding two outlines each closed by path.a(), is added to
                            // the builder with the solid fill. The built icon is then kept in
                            // j0.b_2.k, so later recommended rows skip building and reuse it.
                            p1.e_2.a(builder, path.a, fill)
                            val built = builder.b()
                            j0.b_2.k = built
                            built
                        }
                    } else {
                        icon = ZtWidgets.tierIcon(model.tier())
                    }
                    val description = lb.a_2.s0(
                        if (model == recommended) R.string.model_recommended
                        else if (model.tier() == ModelTier.BALANCED) R.string.model_tier_balanced
                        else R.string.model_tier_advanced,
                        composer,
                    )
                    val tint: Long
                    if (model == recommended) {
                        // The two tint branches open different keys, and the single
                        // composer.p(false) after the if closes whichever one ran.
                        composer.Q(282619136)
                        tint = Palette.getPrimaryColor(composer)
                    } else {
                        composer.Q(282619615)
                        tint = Palette.getIconColor(composer)
                    }
                    composer.p(false)
                    m0_2.b(icon, description, androidx.compose.foundation.layout.d_2.h(modifier, 20f), tint, composer, 384, 0)
                    // The same 8-unit gap separates the icon from the name and the name from the
                    // trailing arrow.
                    val gap = 8f
                    x.b_2.b(androidx.compose.foundation.layout.d_2.l(gap), composer)
                    j3_2.b(
                        model.displayName, null, Palette.getIconColor(composer), 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 131066,
                    )
                    x.b_2.b(androidx.compose.foundation.layout.d_2.l(gap), composer)
                    arrowIcon(false, composer, 0, 1)
                }
            }
            5 -> {
                receiver as x.q_2
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // A null header, or a null title in it, gives an empty title string.
                    val header = captured as PageHeader?
                    title(header?.title ?: "", composer, 0)
                }
            }
            6 -> {
                receiver as x.u_2
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                // All three link rows share this function. Each row wraps it in a ClickAction
                // tagged with its own number (7, 8 or 9), and that action is rebuilt only when
                // composer.f reports the function changed or the slot is unfilled.
                val navigate = captured as Function1<*, *>
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val siteLabel = lb.a_2.s0(R.string.about_site, composer)
                    composer.Q(2097933882)
                    val siteChanged = composer.f(navigate)
                    var siteAction = composer.G()
                    if (siteChanged || siteAction === empty) {
                        siteAction = ClickAction(7, navigate)
                        composer.a0(siteAction)
                    }
                    val onSiteClick = siteAction as () -> Unit
                    composer.p(false)
                    // Only the site row passes a second string to LinkRow. The terms and privacy
                    // rows pass null with 2 as the final argument instead.
                    ZtWidgets.LinkRow(siteLabel, "product.example", true, onSiteClick, composer, 432, 0)
                    divider(null, composer, 0, 1)
                    val termsLabel = lb.a_2.s0(R.string.about_terms, composer)
                    composer.Q(2097939049)
                    val termsChanged = composer.f(navigate)
                    var termsAction = composer.G()
                    if (termsChanged || termsAction === empty) {
                        termsAction = ClickAction(8, navigate)
                        composer.a0(termsAction)
                    }
                    val onTermsClick = termsAction as () -> Unit
                    composer.p(false)
                    // The terms row repeats the site row's caching pattern under its own Q key, so
                    // each row's click action is stored separately.
                    ZtWidgets.LinkRow(termsLabel, null, true, onTermsClick, composer, 384, 2)
                    divider(null, composer, 0, 1)
                    val privacyLabel = lb.a_2.s0(R.string.about_privacy, composer)
                    composer.Q(2097944756)
                    val privacyChanged = composer.f(navigate)
                    var privacyAction = composer.G()
                    if (privacyChanged || privacyAction === empty) {
                        privacyAction = ClickAction(9, navigate)
                        composer.a0(privacyAction)
                    }
                    val onPrivacyClick = privacyAction as () -> Unit
                    composer.p(false)
                    // Dividers sit between the three rows, and none is drawn after the privacy
                    // row.
                    ZtWidgets.LinkRow(privacyLabel, null, true, onPrivacyClick, composer, 384, 2)
                }
            }
            7 -> {
                receiver as x.u_2
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                val profile = captured as UserProfile?
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // A null profile or a missing field shows as an empty value rather than hiding
                    // the row.
                    lb.a_2.C(lb.a_2.s0(R.string.profile_first_name, composer), profile?.firstName ?: "", 0L, composer, 0, 4)
                    divider(null, composer, 0, 1)
                    lb.a_2.C(lb.a_2.s0(R.string.profile_last_name, composer), profile?.lastName ?: "", 0L, composer, 0, 4)
                    divider(null, composer, 0, 1)
                    // Only the e-mail row passes a colour, the hint colour, while the name rows
                    // pass 0L.
                    lb.a_2.C(
                        lb.a_2.s0(R.string.profile_email, composer), profile?.email ?: "",
                        Palette.getHintColor(composer), composer, 0, 0,
                    )
                }
            }
            else -> {
                val rowScope = receiver as h1_2
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                val flags = if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed
                if ((flags and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The captured object's value must be a ProfileUiState, or this cast throws. A
                    // null profile leads to an empty name, no avatar URL and empty initials.
                    val profile = ((captured as e2_2<*>).value as ProfileUiState).profile
                    // Name parts are trimmed and blank ones dropped before joining with a space.
                    // For example, first " Jo " and last null give "Jo", and two blank parts give
                    // "".
                    val fullName = profile?.let {
                        arrayOf(it.firstName, it.lastName).filterNotNull()
                            .map { part -> part.trim() }
                            .filter { part -> part.length > 0 }
                            .joinToString(" ")
                    } ?: ""
                    val avatarUrl = profile?.avatarUrl
                    val initials = profile?.initials()
                    val avatarSize = 56f
                    val spacing = 14f
                    // The 56-unit avatar is drawn before the text column, so it always leads the
                    // row.
                    MessageViews.Avatar(
                        avatarUrl, initials ?: "", avatarSize,
                        androidx.compose.foundation.layout.a_2.j(modifier, 0.0f, spacing, 1),
                        composer, 3456, 0,
                    )
                    // Column holding the name and e-mail lines
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(rowScope.a(), spacing, 0.0f, 2)
                    // The column lays out the name and e-mail lines with a 2-unit arrangement, and
                    // its modifier takes rowScope.a() with the 14-unit spacing before the text.
                    val measurePolicy = x.r_2.a(x.i.g(2f), c1.b_2.q, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = c1.a_2.c(columnModifier, composer)
                    val factory = b2.j_2.b
                    composer.U()
                    // Every call between composer.U() here and composer.p(true) below belongs to
                    // the column's contents, so that p(true) must stay after the last text line
                    // and before the arrow.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    q0.d_2.Q(measurePolicy, b2.j_2.f, composer)
                    q0.d_2.Q(localMap, b2.j_2.e, composer)
                    val setKeyHash = b2.j_2.g
                    // The key hash is written only when composer.O is true or the stored value
                    // differs from composer.P, and otherwise it is left as it is.
                    if (composer.O || composer.G() != keyHash) {
                        t0_2.m(keyHash, composer, keyHash, setKeyHash)
                    }
                    q0.d_2.Q(materialized, b2.j_2.d, composer)
                    // With no usable name, the e-mail becomes the primary line and the caption
                    // below is skipped, so the e-mail never appears twice.
                    val primary = if (fullName.length == 0) profile?.email ?: "" else fullName
                    j3_2.b(
                        primary, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, ZtTypography.title,
                        composer, 0, 1575984, 55294,
                    )
                    composer.Q(1427993715)
                    // The e-mail caption appears only under a real name, in the hint colour and
                    // caption style.
                    if (fullName.length > 0) {
                        val email = profile?.email ?: ""
                        val style = ZtTypography.caption
                        j3_2.b(
                            email, null, Palette.getHintColor(composer), 0L, null, null, 0L, null, 0L, 2, false, 1, 0, style,
                            composer, 0, 1575984, 55290,
                        )
                    }
                    composer.p(false)
                    composer.p(true)
                    // The arrow follows the closed column, so it sits at the row's end.
                    arrowIcon(false, composer, 0, 1)
                }
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
