/*
 * Renders one of eleven composable bodies, chosen by selector. Selectors 0 to 9 give, in order, a
 * new-chat pill, an indicator with a load-more effect, a setting row, a notes sheet, a scenario
 * report, an option list, a how-to pill, an attach menu, a text field with a placeholder, and a
 * column sized from constraints. Any other value gives a group item. Each invoke casts the
 * receiver, the composer, the changed flags and the two slots first and second to the types its
 * branch expects, so the slots must match the selector. Callbacks handed to children are stored
 * with composer.a0, read back with composer.G(), and rebuilt only when nothing is stored yet or a
 * change check fires. Layout nodes are opened and closed in a fixed sequence of calls on the
 * composer.
 */
package app.chat

import androidx.compose.foundation.layout.LayoutWeightElement
import app.quanevel.quanevel.R
import common.ChatUi
import content.AttachOptions
import content.MarkdownView
import effects.LoadMoreEffect
import j1.r0_2
import java.util.Locale
import k2.g0_2
import m0.j3_2
import m0.m0_2
import m0.v1_2
import model.ChatSetting
import model.ScenarioReport
import p1.i0
import q0.e2_2
import q0.s0_2
import q0.t0_2
import scenario.ReportFormat
import scenario.StateAction
import ui.Components
import app.ui.components.Palette
import ui.TextStyles
import app.auth.ChatUiState
import app.auth.ChatViewModel
import x.a1_2
import x.f1_2
import x.h1_2

/** Composable lambda bodies for the chat and scenario screens; [selector] picks the body. */
class ComposeBlock(
    val selector: Int,
    val first: Any?,
    val second: Any?,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Maps a chat state and a load-more callback to selector 1. The callback goes into first and
     * the state into second, which is the slot order that branch casts them back from.
     */
    constructor(state: ChatUiState, onLoadMore: Function0<*>) : this(1, onLoadMore, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Marker compared by identity with what composer.G() returns. A match means no callback
        // has been stored in that slot yet, so one is built and saved with composer.a0.
        val empty = q0.l_2.a
        // Base modifier that several branches start their modifier chains from.
        val modifier = c1.n_2.b
        // Any selector outside 0 through 9, negatives included, falls into the else branch and
        // renders a group item.
        when (selector) {
            0 -> {
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                // Under mask 0x11 the flags equal 16 only when bit 4 is set and bit 0 is clear.
                // For example, 16 or 48 qualify and 17 does not. When composer.x() is also true,
                // only composer.K() runs and nothing is emitted.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // The icon is built on first use and stored in the static slot j0.b_2.m, so
                    // later invocations from any instance skip building the path.
                    var icon = j0.b_2.m
                    if (icon == null) {
                        val builder = p1.e_2("Outlined.EditNote", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = i0.a
                        val fill = r0_2(j1.v_2.b)
                        val path = p1.g_2()
                        path.h(3.0f, 10.0f)
                        path.e(11.0f)
                        path.m(2.0f)
                        path.d(3.0f)
                        path.l(10.0f)
                        path.a()
                        path.h(3.0f, 8.0f)
                        path.e(11.0f)
                        path.l(6.0f)
                        path.d(3.0f)
                        path.l(8.0f)
                        path.a()
                        path.h(3.0f, 16.0f)
                        path.e(7.0f)
                        path.m(-2.0f)
                        path.d(3.0f)
                        path.l(16.0f)
                        path.a()
                        path.h(18.01f, 12.87f)
                        path.g(0.71f, -0.71f)
                        path.c(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
                        path.g(0.71f, 0.71f)
                        path.c(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
                        path.g(-0.71f, 0.71f)
                        path.f(18.01f, 12.87f)
                        path.a()
                        path.h(17.3f, 13.58f)
                        path.g(-5.3f, 5.3f)
                        path.l(21.0f)
                        path.e(2.12f)
                        path.g(5.3f, -5.3f)
                        path.f(17.3f, 13.58f)
                        path.a()
                        // The finished path is added to the builder with the solid fill before
                        // builder.b() produces the icon that gets cached.
                        p1.e_2.a(builder, path.a, fill)
                        icon = builder.b()
                        j0.b_2.m = icon
                    }
                    val label = ChatUi.string(R.string.chat_new_chat, composer)
                    val viewModel = first as ChatViewModel
                    // The group opened here is closed by composer.p(false) below, and the
                    // cached-callback lookup sits between the two calls.
                    composer.Q(-1438238141)
                    val viewModelChanged = composer.h(viewModel)
                    var onNewChat = composer.G()
                    // A bound reference to createNewSession is rebuilt only when composer.h
                    // reports a different view model or nothing is cached yet. As long as the view
                    // model stays the same, the same callback object is reused.
                    if (viewModelChanged || onNewChat === empty) {
                        onNewChat = viewModel::createNewSession
                        composer.a0(onNewChat)
                    }
                    composer.p(false)
                    // The fifth argument is the negation of isBusy, so it is false whenever the
                    // state reports busy.
                    Components.pillAction(icon, label, onNewChat as Function0<*>, null, !(second as ChatUiState).isBusy, 0L, composer, 0, 40)
                }
            }
            1 -> {
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                val onLoadMore = first as Function0<*>
                // Same skip test as selector 0: flags equal 16 under mask 0x11, plus composer.x().
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val boxModifier = androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), 12f
                    )
                    val boxPolicy = x.n_2.e(c1.b_2.e, false)
                    val boxKey = composer.P
                    val boxLocals = composer.m()
                    val boxNodeModifier = c1.a_2.c(boxModifier, composer)
                    val factory = b2.j_2.b
                    // composer.U() opens the node. The branch on composer.O picks either
                    // composer.l(factory) or composer.d0(). The policy, locals and modifier are
                    // then applied through q0.d_2.Q with the b2.j_2 setters, and a later
                    // composer.p(true) closes the node.
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    q0.d_2.Q(boxPolicy, b2.j_2.f, composer)
                    q0.d_2.Q(boxLocals, b2.j_2.e, composer)
                    val setKey = b2.j_2.g
                    // The key setter runs only when composer.O is true or the stored slot value
                    // differs from composer.P, which was read before the node was opened.
                    if (composer.O || composer.G() != boxKey) {
                        t0_2.m(boxKey, composer, boxKey, setKey)
                    }
                    q0.d_2.Q(boxNodeModifier, b2.j_2.d, composer)
                    val indicatorModifier = androidx.compose.foundation.layout.d_2.h(modifier, 20f)
                    val indicatorColor = Palette.hint(composer)
                    v1_2.a(indicatorModifier, indicatorColor, 2f, 0L, 0, composer, 390, 24)
                    // Closes the node opened by composer.U() above, so the effect registration
                    // that follows lies outside it.
                    composer.p(true)
                    // The current number of items in the state is the first argument to q0.d_2.g,
                    // passed together with the effect.
                    val itemCount = (second as ChatUiState).items.size
                    composer.Q(-2057164810)
                    val callbackChanged = composer.f(onLoadMore)
                    var effect = composer.G()
                    // LoadMoreEffect is recreated only when composer.f reports a new onLoadMore or
                    // nothing is cached yet.
                    if (callbackChanged || effect === empty) {
                        effect = LoadMoreEffect(onLoadMore, null, 2)
                        composer.a0(effect)
                    }
                    composer.p(false)
                    q0.d_2.g(itemCount, effect as Function2<*, *, *>, composer)
                }
            }
            2 -> {
                val rowScope = receiver as h1_2
                val composer = composerArg as q0.o_2
                var dirty = (changedArg as Number).toInt()
                val setting = first as ChatSetting
                // If bits 1 and 2 of the flags are both clear, they are filled in here: 4 when
                // composer.f(rowScope) is true, 2 otherwise.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.f(rowScope)) 4 else 2)
                }
                // Mask 0x13 keeps bits 0, 1 and 4. The value 18 means bits 1 and 4 are set and bit
                // 0 is clear, for example dirty 2 combined with 16.
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The label resource comes from ChatUi.settingInfo for this setting, so every
                    // setting shares this one row layout.
                    val name = ChatUi.string(ChatUi.settingInfo(setting).labelRes, composer)
                    val body = TextStyles.body
                    j3_2.b(name, null, Palette.primaryText(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, body, composer, 0, 1572864, 65530)
                    x.b_2.b(rowScope.a(), composer)
                    val value = (second as ChatUiState).settingValue(setting)
                    composer.Q(910223011)
                    // A null value from the state falls back to the chat_settings_default string.
                    // An empty string is not null, so it is shown as it is.
                    val shown = value ?: ChatUi.string(R.string.chat_settings_default, composer)
                    composer.p(false)
                    val valueColor = Palette.secondaryText(composer)
                    j3_2.b(
                        shown, androidx.compose.foundation.layout.a_2.l(c1.n_2.b, 12f, 0.0f, 4f, 0.0f, 10), valueColor, 0L,
                        null, null, 0L, null, 0L, 2, false, 1, 0, body, composer, 48, 1575984, 55288
                    )
                    Components.chevron(0, 1, composer, false)
                }
            }
            3 -> {
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // The edge value of 20f appears in the header modifier, the column modifier
                    // and the spacing before each section heading.
                    val base = c1.n_2.b
                    val edge = 20f
                    val headerModifier = androidx.compose.foundation.layout.a_2.l(base, edge, 0.0f, 10f, 0.0f, 10)
                    val centerVertically = c1.b_2.o
                    val onClose = first as Function0<*>
                    val rowPolicy = f1_2.b(x.i.a, centerVertically, composer, 48)
                    val rowKey = composer.P
                    val rowLocals = composer.m()
                    val rowNodeModifier = c1.a_2.c(headerModifier, composer)
                    val factory = b2.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = b2.j_2.f
                    q0.d_2.Q(rowPolicy, setPolicy, composer)
                    val setLocals = b2.j_2.e
                    q0.d_2.Q(rowLocals, setLocals, composer)
                    val setKey = b2.j_2.g
                    if (composer.O || composer.G() != rowKey) {
                        t0_2.m(rowKey, composer, rowKey, setKey)
                    }
                    val setModifier = b2.j_2.d
                    q0.d_2.Q(rowNodeModifier, setModifier, composer)
                    val title = ChatUi.string(R.string.result_notes, composer)
                    // The title style is derived from TextStyles.title through g0_2.a, with 22 and
                    // 28 passed through t1.f_2.u and the weight p2.r_2.l.
                    val titleStyle = g0_2.a(TextStyles.title, 0L, t1.f_2.u(22), p2.r_2.l, null, 0L, t1.f_2.u(28), null, 16646137)
                    val titleColor = Palette.primaryText(composer)
                    // The guard compares the constant 1.0 with zero, so it never throws here. The
                    // same check would reject a weight of 0 or below.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // LayoutWeightElement gives the title a weight of 1.0 with fill set, so the
                    // title shares the row with the close button that follows it.
                    val weight = LayoutWeightElement(1.0f, true)
                    j3_2.b(title, weight, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65528)
                    Components.closeButton(onClose, null, composer, 0)
                    composer.p(true)
                    val scrollState = j0.c_2.W(0, 1, composer)
                    val columnModifier = androidx.compose.foundation.layout.a_2.i(x.b_2.k(j0.c_2.e0(base, scrollState)), edge, 12f)
                    // The notes string is split into headed sections and drawn inside the
                    // scrolling column opened below.
                    val notes = second as String
                    val columnPolicy = x.r_2.a(x.i.c, c1.b_2.q, composer, 0)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnNodeModifier = c1.a_2.c(columnModifier, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    q0.d_2.Q(columnPolicy, setPolicy, composer)
                    q0.d_2.Q(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnKey) {
                        t0_2.m(columnKey, composer, columnKey, setKey)
                    }
                    q0.d_2.Q(columnNodeModifier, setModifier, composer)
                    // This group wraps every section and is closed by the first of the two closing
                    // calls at the end of the branch.
                    composer.Q(-1753057305)
                    // Split the notes into sections; a heading line starts a new section
                    val sections = arrayListOf(Pair<String?, StringBuilder>(null, StringBuilder()))
                    // lineSequence splits on \n, \r\n and \r. For example, the lines "Intro", then
                    // a heading line whose group 1 is "Tips", then "a" and "b" give the sections
                    // (null, "Intro\n") and ("Tips", "a\nb\n"). The first section always exists
                    // with a null heading, so text before any heading is kept.
                    for (line in notes.lineSequence().toList()) {
                        val match = ReportFormat.HEADING.matchEntire(line)
                        if (match != null) {
                            // Only group 1 of the match becomes the heading; the heading line
                            // itself is never added to any section's text. Two headings in a row
                            // leave an empty section for the first one.
                            sections.add(Pair(match.groupValues[1], StringBuilder()))
                            continue
                        }
                        // Every non-heading line, blank lines included, is appended to the latest
                        // section followed by a newline.
                        sections.last().second.append(line).append('\n')
                    }
                    // The builders are turned into strings before anything is drawn, so the loop
                    // works on fixed (heading, text) pairs.
                    val rendered = sections.map { Pair(it.first, it.second.toString()) }
                    for ((heading, text) in rendered) {
                        // Each section opens two groups, one for its heading and one for its body.
                        // Each group is closed with composer.p(false) whether or not anything was
                        // drawn, so every section keeps the same group shape.
                        composer.Q(-1753056055)
                        if (heading != null) {
                            // Locale.ROOT makes the upper-casing independent of the device
                            // language. For example, "tips" becomes "TIPS".
                            val upper = heading.uppercase(Locale.ROOT)
                            val headingStyle = g0_2.a(TextStyles.label, 0L, 0L, p2.r_2.k, null, 0L, 0L, null, 16777211)
                            val headingColor = Palette.secondaryText(composer)
                            j3_2.b(
                                upper, androidx.compose.foundation.layout.a_2.l(base, 0.0f, edge, 0.0f, 8f, 5), headingColor, 0L,
                                null, null, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 48, 0, 65528
                            )
                        }
                        composer.p(false)
                        composer.Q(-1753044733)
                        // Whitespace-only sections draw no body, such as the empty first section
                        // when the notes begin with a heading. All other bodies are trimmed before
                        // MarkdownView.render.
                        if (!text.isBlank()) {
                            MarkdownView.render(text.trim(), null, composer, 0, 2)
                        }
                        composer.p(false)
                    }
                    // Closes the group opened before the split, and the next call closes the
                    // scrolling column node.
                    composer.p(false)
                    composer.p(true)
                }
            }
            4 -> {
                val padding = receiver as a1_2
                val composer = composerArg as q0.o_2
                var dirty = (changedArg as Number).toInt()
                // Same flag filling as selector 2, applied to the incoming padding receiver.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.f(padding)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The column scrolls, and the padding receiver is applied through a_2.g before
                    // the 16f and 4f padding.
                    val scrolled = androidx.compose.foundation.layout.a_2.g(
                        j0.c_2.e0(androidx.compose.foundation.layout.d_2.c, j0.c_2.W(0, 1, composer)), padding
                    )
                    val cardPadding = 16f
                    val contentModifier = androidx.compose.foundation.layout.a_2.i(scrolled, cardPadding, 4f)
                    val spacing = x.i.g(12f)
                    // The report may be null. In that case no warning banner is drawn and only the
                    // markdown card appears.
                    val report = first as ScenarioReport?
                    val markdown = second as String
                    val columnPolicy = x.r_2.a(spacing, c1.b_2.q, composer, 6)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnNodeModifier = c1.a_2.c(contentModifier, composer)
                    val factory = b2.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = b2.j_2.f
                    q0.d_2.Q(columnPolicy, setPolicy, composer)
                    val setLocals = b2.j_2.e
                    q0.d_2.Q(columnLocals, setLocals, composer)
                    val setKey = b2.j_2.g
                    if (composer.O || composer.G() != columnKey) {
                        t0_2.m(columnKey, composer, columnKey, setKey)
                    }
                    val setModifier = b2.j_2.d
                    q0.d_2.Q(columnNodeModifier, setModifier, composer)
                    val reportWarning = report?.warning
                    // An empty warning is treated like a missing one. For example, a warning of ""
                    // gives null and no banner, while "Low data" shows the banner.
                    val warning: String? = if (reportWarning != null && reportWarning.length > 0) reportWarning else null
                    // The group is closed after the if, so it is opened and closed whether or not
                    // the banner is emitted.
                    composer.Q(-1602225913)
                    if (warning != null) {
                        // The banner's background, corner shape and 16f padding are built the same
                        // way as the markdown card's below, so both look alike.
                        val bannerModifier = androidx.compose.foundation.layout.a_2.h(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                                Palette.cardBackground(composer), c0.e_2.a(cardPadding)
                            ), cardPadding
                        )
                        val bannerPolicy = f1_2.b(x.i.g(8f), c1.b_2.n, composer, 6)
                        val bannerKey = composer.P
                        val bannerLocals = composer.m()
                        val bannerNodeModifier = c1.a_2.c(bannerModifier, composer)
                        composer.U()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.d0()
                        }
                        q0.d_2.Q(bannerPolicy, setPolicy, composer)
                        q0.d_2.Q(bannerLocals, setLocals, composer)
                        if (composer.O || composer.G() != bannerKey) {
                            t0_2.m(bannerKey, composer, bannerKey, setKey)
                        }
                        q0.d_2.Q(bannerNodeModifier, setModifier, composer)
                        // Like the edit icon, this warning icon is built once and kept in the
                        // static slot j0.d_2.g for reuse.
                        var icon = j0.d_2.g
                        if (icon == null) {
                            val builder = p1.e_2("Filled.Warning", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = i0.a
                            val fill = r0_2(j1.v_2.b)
                            val path = p1.g_2()
                            path.h(1.0f, 21.0f)
                            path.e(22.0f)
                            path.f(12.0f, 2.0f)
                            path.f(1.0f, 21.0f)
                            path.a()
                            path.h(13.0f, 18.0f)
                            path.e(-2.0f)
                            path.m(-2.0f)
                            path.e(2.0f)
                            path.m(2.0f)
                            path.a()
                            path.h(13.0f, 14.0f)
                            path.e(-2.0f)
                            path.m(-4.0f)
                            path.e(2.0f)
                            path.m(4.0f)
                            path.a()
                            p1.e_2.a(builder, path.a, fill)
                            icon = builder.b()
                            j0.d_2.g = icon
                        }
                        // The icon and the warning text both take their color from
                        // Palette.warning.
                        val warningColor = Palette.warning(composer)
                        val iconModifier = androidx.compose.foundation.layout.d_2.h(modifier, 20f)
                        m0_2.b(icon, null, iconModifier, warningColor, composer, 432, 0)
                        val warningStyle = TextStyles.emphasis
                        j3_2.b(warning, null, Palette.warning(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, warningStyle, composer, 0, 1572864, 65530)
                        // Closes the banner node, so the markdown card that follows is a sibling
                        // of the banner in the column.
                        composer.p(true)
                    }
                    composer.p(false)
                    // The markdown is always rendered after the optional banner, even when the
                    // string is empty.
                    MarkdownView.render(
                        markdown,
                        androidx.compose.foundation.layout.a_2.h(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                                Palette.cardBackground(composer), c0.e_2.a(cardPadding)
                            ), cardPadding
                        ),
                        composer, 0, 0
                    )
                    // Closes the column node opened at the start of this branch.
                    composer.p(true)
                }
            }
            5 -> {
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // The options and the selection callback are passed straight through; first
                    // must be an ArrayList and second a Function1.
                    ChatUi.optionList(first as ArrayList<*>, second as Function1<*, *>, composer, 0)
                }
            }
            6 -> {
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else if ((first as String).length > 0) {
                    val icon = j0.b_2.x()
                    val label = ChatUi.string(R.string.scenario_info_how_to, composer)
                    composer.Q(-865974440)
                    val dialogState = second as s0_2
                    var onClick = composer.G()
                    // The StateAction over dialogState with 2 is made on the first composition and
                    // then reused. There is no change check on dialogState here.
                    if (onClick === empty) {
                        onClick = StateAction(dialogState, 2)
                        composer.a0(onClick)
                    }
                    composer.p(false)
                    Components.pillAction(icon, label, onClick as Function0<*>, null, false, 0L, composer, 384, 56)
                }
            }
            7 -> {
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                val options = first as AttachOptions
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Each entry pairs an icon, a string resource and the callback to run.
                    val camera = Triple(j0.d_2.o(), R.string.scenario_attach_camera, options.onCamera)
                    // listOfNotNull drops the camera entry when cameraAvailable is false, leaving
                    // photo and then document. With a camera, the order is camera, photo,
                    // document.
                    val entries = listOfNotNull(
                        if (options.cameraAvailable) camera else null,
                        Triple(j0.d_2.t(), R.string.scenario_attach_photo, options.onPhoto),
                        Triple(j0.d_2.p(), R.string.scenario_attach_document, options.onDocument)
                    )
                    val menuState = second as s0_2
                    for ((icon, textRes, action) in entries) {
                        // For each entry, the text and the icon are wrapped in y0.f_2.b with
                        // MenuText and MenuIcon.
                        val text = y0.f_2.b(-435788503, MenuText(textRes, 1), composer)
                        composer.Q(374352210)
                        // The MenuAction over this action and menuState is rebuilt when composer.f
                        // reports a different action or nothing is cached. The group around it
                        // opens once per entry.
                        val actionChanged = composer.f(action)
                        var onClick = composer.G()
                        if (actionChanged || onClick === empty) {
                            onClick = MenuAction(action, menuState, 5)
                            composer.a0(onClick)
                        }
                        composer.p(false)
                        m0.o_2.b(
                            text, onClick as Function0<*>, null, y0.f_2.b(-75792212, MenuIcon(icon, 1), composer), null, false, null, null,
                            composer, 3078, 500
                        )
                    }
                }
            }
            8 -> {
                // The receiver is the field composable itself. It is invoked inside the node after
                // the optional placeholder.
                val field = receiver as Function2<Any?, Any?, Any?>
                val composer = composerArg as q0.o_2
                var dirty = (changedArg as Number).toInt()
                if ((dirty and 6) == 0) {
                    // Here the check uses composer.h: 4 records a true result and 2 a false one.
                    dirty = dirty or (if (!composer.h(field)) 2 else 4)
                }
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val value = first as String
                    val placeholder = second as String
                    val boxPolicy = x.n_2.e(c1.b_2.a, false)
                    val boxKey = composer.P
                    val boxLocals = composer.m()
                    val boxNodeModifier = c1.a_2.c(modifier, composer)
                    val factory = b2.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    q0.d_2.Q(boxPolicy, b2.j_2.f, composer)
                    q0.d_2.Q(boxLocals, b2.j_2.e, composer)
                    val setKey = b2.j_2.g
                    if (composer.O || composer.G() != boxKey) {
                        t0_2.m(boxKey, composer, boxKey, setKey)
                    }
                    q0.d_2.Q(boxNodeModifier, b2.j_2.d, composer)
                    composer.Q(-1457095258)
                    // The placeholder is drawn only while value is empty; any character, even a
                    // space, hides it.
                    if (value.length == 0) {
                        val placeholderStyle = TextStyles.body
                        j3_2.b(placeholder, null, Palette.hint(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, placeholderStyle, composer, 0, 1572864, 65530)
                    }
                    composer.p(false)
                    // The field receives dirty masked with 0xe, which keeps only bits 1 to 3. For
                    // example, dirty 22 passes 6.
                    field.invoke(composer, dirty and 0xe)
                    composer.p(true)
                }
            }
            9 -> {
                val constraintsScope = receiver as androidx.compose.foundation.layout.c_2
                val composer = composerArg as q0.o_2
                var dirty = (changedArg as Number).toInt()
                // Same flag filling as the other receiver branches, checked with composer.f on the
                // constraints scope.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (!composer.f(constraintsScope)) 2 else 4)
                }
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val scrolled = j0.c_2.e0(modifier, j0.c_2.W(0, 1, composer))
                    val density = constraintsScope.a
                    val constraints = constraintsScope.b
                    // When w2.a_2.c(constraints) is true, the size argument is
                    // w2.a_2.g(constraints) converted by density.n0. Otherwise it is
                    // Float.POSITIVE_INFINITY, and Float.NaN is passed as the other argument.
                    val sized = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.d_2.e(
                            scrolled,
                            if (w2.a_2.c(constraints)) density.n0(w2.a_2.g(constraints)) else Float.POSITIVE_INFINITY,
                            Float.NaN
                        ),
                        first as a1_2
                    )
                    val sideSpacing = 16f
                    val horizontalPadded = androidx.compose.foundation.layout.a_2.j(sized, sideSpacing, 0.0f, 2)
                    // The gap of 24f is used both as one of the padding values and as the spacing
                    // between the column's children.
                    val gap = 24f
                    val padded = androidx.compose.foundation.layout.a_2.l(horizontalPadded, 0.0f, gap, 0.0f, sideSpacing, 5)
                    val arrangement = x.i.g(gap)
                    val centerHorizontally = c1.b_2.r
                    val content = second as y0.a_2
                    val columnPolicy = x.r_2.a(arrangement, centerHorizontally, composer, 54)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnNodeModifier = c1.a_2.c(padded, composer)
                    val factory = b2.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    q0.d_2.Q(columnPolicy, b2.j_2.f, composer)
                    q0.d_2.Q(columnLocals, b2.j_2.e, composer)
                    val setKey = b2.j_2.g
                    if (composer.O || composer.G() != columnKey) {
                        t0_2.m(columnKey, composer, columnKey, setKey)
                    }
                    q0.d_2.Q(columnNodeModifier, b2.j_2.d, composer)
                    // The caller's content is invoked inside the column with x.u_2.a as its
                    // receiver and flags 6.
                    content.invoke(x.u_2.a, composer, Integer.valueOf(6))
                    composer.p(true)
                }
            }
            else -> {
                val composer = composerArg as q0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // first is cast to Function0 and second to e2_2. The e2_2 is wrapped in
                    // GroupContent with 8 before y0.f_2.b wraps it for the group item.
                    Components.groupItem(
                        null, first as Function0<*>, false, y0.f_2.b(-1144065417, GroupContent(second as e2_2, 8), composer), composer, 3072,
                        5
                    )
                }
            }
        }
        // Every branch, the skip paths included, ends here and returns Unit.
        return Unit
    }
}
