/*
 * Draws several pieces of chat and scenario UI through one function object whose kind number picks
 * the branch: the attach menu (0), the chat settings rows (1), the workspace menu (2), the
 * scenario input column (3), the bordered text box (4) and the model options (any other kind).
 * Each constructor fixes a kind and spreads its arguments over four untyped slots, and invoke
 * casts them back by kind, so slot order must match between constructor and branch. Every branch
 * first checks the composer and the change bits to see whether it may skip. It then caches each
 * click action in a replace group, so recomposition keeps the same instance until that action's
 * inputs change.
 */
package app.chat

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.attrs.FocusResult
import app.auth.ChatUiState
import app.auth.ScenarioUiState
import app.auth.ScenarioViewModel
import app.filepicker.AppPromptTextField
import app.filepicker.FilePickerState
import app.menu.MenuAction
import app.model.ChatSettingKind
import app.model.ModelOption
import app.model.Workspace
import app.scenarios.ui.ScenarioActionsContent
import app.screens.OptionCheckContent
import app.screens.PromptFieldContent
import app.screens.WorkspaceMenuContent
import app.settings.SettingsAction
import app.ui.components.AppActionBar
import app.ui.components.AppDivider
import app.ui.components.AppRowItem
import app.ui.components.AppSwitchRow
import app.ui.components.TypeScale
import app.ui.components.accentColor
import app.ui.components.hintColor
import app.ui.components.outlineColor
import app.ui.icons.AppIcons
import app.quanevel.quanevel.R

/**
 * Implements a three-argument function, so an instance can stand where content taking a parameter,
 * a Composer and an Int of change bits is expected; kind never changes after construction.
 */
class ChatScreenContent private constructor(
    private val kind: Int,
    private val callback: Any?,
    private val context: Any?,
    private val dependency: Any?,
    private val state: Any?
) : (Any?, Any?, Any?) -> Any? {
    constructor(context: Context, dependency: Workspace, callback: (() -> Unit)?, state: MutableState<Boolean>) :
        this(2, callback, context, dependency, state)

    /**
     * Kind 4: the arguments do not land in slot order, with the shape in callback, the hint in
     * context, the text in dependency and the focus flag in state.
     */
    constructor(shape: RoundedCornerShape, focused: MutableState<Boolean>, hint: String, value: MutableState<String>) :
        this(4, shape, hint, value, focused)

    /**
     * Kind 1: state holds the per-setting toggle function here, not a MutableState.
     */
    constructor(uiState: ChatUiState, onBriefToggle: () -> Unit, onWebSearchToggle: () -> Unit, onSettingToggle: (ChatSettingKind) -> Unit) :
        this(1, onBriefToggle, onWebSearchToggle, uiState, onSettingToggle)

    /**
     * Open constructor for kinds that have no dedicated one, such as 0 and 3; values must sit in
     * the slots the branch casts, or invoke throws ClassCastException.
     */
    constructor(callback: Any?, context: Any?, dependency: Any?, state: MutableState<*>, kind: Int) :
        this(kind, callback, context, dependency, state)

    /**
     * Kind 5, which the else branch handles, like every kind above 4.
     */
    constructor(options: ArrayList<ModelOption>, onSelect: (ModelOption) -> Unit, expanded: MutableState<Boolean>, selected: ModelOption) :
        this(5, options, onSelect, selected, expanded)

    /**
     * p2 is always the Composer and p3 the change bits; only kind 3 (padding) and kind 4 (inner
     * field) read p1.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> { val c = p2 as Composer; val cp = (p3 as Number).toInt()
                // Skips only while the composer is skipping and the masked bits equal 16: cp = 16
                // may skip, but cp = 17 (force bit set) or cp = 0 always recomposes.
                if ((cp and 0x11) == 16 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // The order is fixed as camera, photo, document, taking their actions from
                    // callback, context and dependency in that order.
                    val items = listOf(
                        Triple(R.string.chat_attach_camera, AppIcons.Camera, callback as () -> Unit),
                        Triple(R.string.chat_attach_photo, AppIcons.Photo, context as () -> Unit),
                        Triple(R.string.chat_attach_document, AppIcons.Document, dependency as () -> Unit)
                    )
                    val expanded = state as MutableState<Boolean>
                    for ((textRes, icon, action) in items) {
                        val text = y0.f_2.b(990551371, MenuTextContent(textRes, 0), c)
                        // A constant-key replace group on every pass gives each item its own
                        // remembered slot and keeps the slots aligned across recompositions.
                        c.startReplaceGroup(409476901)
                        val invalid = c.changed(action)
                        var onClick = c.rememberedValue()
                        // Composer.Empty means first composition; otherwise the cached click is
                        // reused until the item's action changes, so the menu item sees a stable
                        // onClick.
                        if (invalid || onClick === Composer.Empty) {
                            onClick = MenuItemAction(action, expanded, 0)
                            c.updateRememberedValue(onClick)
                        }
                        c.endReplaceGroup()
                        m0.o_2.b(text, onClick as () -> Unit, null, y0.f_2.b(-1572828786, MenuIconContent(icon, 0), c), null, false, null, null,
                            c, 3078, 500)
                    }
                }
            }
            1 -> { val c = p2 as Composer; val cp = (p3 as Number).toInt()
                val s = dependency as ChatUiState
                if ((cp and 0x11) == 16 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // Brief mode toggle
                    AppSwitchRow(R.string.chat_settings_brief, R.string.chat_settings_brief_subtitle, s.briefMode, callback as () -> Unit, c, 0)
                    AppDivider(null, c, 0, 1)
                    // Web search toggle
                    AppSwitchRow(R.string.chat_settings_web_search, R.string.chat_settings_web_search_subtitle, s.webSearchEnabled,
                        context as () -> Unit, c, 0)
                    AppDivider(null, c, 0, 1)
                    val onToggle = state as (ChatSettingKind) -> Unit
                    // One row for each ChatSettingKind in declaration order, with a divider before
                    // each row except the first.
                    ChatSettingKind.entries.forEachIndexed { idx, setting ->
                        c.startReplaceGroup(-1557362825)
                        // The divider sits in its own group, so its absence at idx 0 does not
                        // shift the click slot that follows.
                        if (idx > 0) AppDivider(null, c, 0, 1)
                        c.endReplaceGroup()
                        c.startReplaceGroup(2009288842)
                        // Uses a non-short-circuit or so that both changed() calls always run;
                        // each call uses a composer slot, and skipping one would misalign the
                        // later slots.
                        val invalid = c.changed(onToggle) or c.changed(setting)
                        var onClick = c.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = SettingsAction(11, onToggle, setting)
                            c.updateRememberedValue(onClick)
                        }
                        c.endReplaceGroup()
                        AppRowItem(null, onClick as () -> Unit, false, y0.f_2.b(1996567217, SettingRowContent(2, setting, s), c), c, 3072, 5)
                    }
                }
            }
            2 -> { val c = p2 as Composer; val cp = (p3 as Number).toInt()
                val ws = state as MutableState<Boolean>
                val ctx = dependency as Workspace
                val res = context as Context
                // May be null; the second menu item is emitted only when it is present.
                val cb = callback as (() -> Unit)?
                if ((cp and 0x11) == 16 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    val firstText = WorkspaceMenuContent.firstText
                    // The two items use different group keys, so their cached actions stay in
                    // separate slots.
                    c.startReplaceGroup(262676644)
                    // changedInstance compares by identity, so a new Context or Workspace object
                    // rebuilds the first action even if its content is equal; the second item's
                    // changed() uses equality.
                    val invalid = c.changedInstance(res) or c.changedInstance(ctx)
                    var onClick = c.rememberedValue()
                    val empty = Composer.Empty
                    if (invalid || onClick === empty) {
                        onClick = MenuAction(res, ctx, ws, 2)
                        c.updateRememberedValue(onClick)
                    }
                    c.endReplaceGroup()
                    m0.o_2.b(firstText, onClick as () -> Unit, null, WorkspaceMenuContent.firstIcon, null, false, null, null, c, 3078, 500)
                    if (cb != null) {
                        val secondText = WorkspaceMenuContent.secondText
                        c.startReplaceGroup(262694257)
                        val changedAction = c.changed(cb)
                        var onSecondClick = c.rememberedValue()
                        if (changedAction || onSecondClick === empty) {
                            onSecondClick = MenuItemAction(cb, ws, 1)
                            c.updateRememberedValue(onSecondClick)
                        }
                        c.endReplaceGroup()
                        m0.o_2.b(secondText, onSecondClick as () -> Unit, null, WorkspaceMenuContent.secondIcon, null, false, null, null,
                            c, 3078, 500)
                    }
                }
            }
            3 -> { val p = p1 as PaddingValues; val c = p2 as Composer; var cp = (p3 as Number).toInt()
                // If the caller left the padding bits (mask 6) unset, the composer is asked, and
                // the bits become 4 for changed or 2 for unchanged.
                if ((cp and 6) == 0) {
                    cp = cp or if (c.changed(p)) 4 else 2
                }
                // For example, cp = 16 with unchanged padding becomes 18 and may skip; with
                // changed padding it becomes 20, which masks to 16 and recomposes.
                if ((cp and 0x13) == 18 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // The paddings add up from the outside in: with p at 8dp on every side,
                    // content sits 24dp in from each side and 12dp from the top.
                    val mod = Modifier.fillMaxSize().padding(p).padding(horizontal = 16.dp).padding(top = 4.dp)
                    val arrangement = x.i.g(12f)
                    val vm = callback as ScenarioViewModel
                    val pickerState = context as FilePickerState
                    val fp = dependency as FocusResult
                    // From here on, state is the scenario state holder and shadows the class slot
                    // of the same name.
                    val state = state as MutableState<ScenarioUiState>
                    // Column layout with 12dp spacing
                    val measurePolicy = x.r_2.a(arrangement, c1.b_2.q, c, 6)
                    val keyHash = c.compoundKeyHash
                    val localMap = c.currentCompositionLocalMap
                    val materialized = c1.a_2.c(mod, c)
                    val factory = b2.j_2.b
                    // Opens the column's node, creating it through the factory on first
                    // composition and reusing it afterwards; everything emitted before endNode
                    // becomes a child of it.
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(factory)
                    } else {
                        c.useNode()
                    }
                    q0.d_2.Q(measurePolicy, b2.j_2.f, c)
                    q0.d_2.Q(localMap, b2.j_2.e, c)
                    val setKeyHash = b2.j_2.g
                    // Runs only on insertion or when the remembered value differs from the current
                    // compound key hash.
                    if (c.inserting || c.rememberedValue() != keyHash) {
                        q0.t0_2.m(keyHash, c, keyHash, setKeyHash)
                    }
                    q0.d_2.Q(materialized, b2.j_2.d, c)
                    val text = state.value.project
                    c.startReplaceGroup(-865947137)
                    // Each evaluation of vm::updateInputText makes a new object, so caching it
                    // keyed on the view-model instance keeps onValueChange stable.
                    val invalid = c.changedInstance(vm)
                    var onValueChange = c.rememberedValue()
                    if (invalid || onValueChange === Composer.Empty) {
                        onValueChange = vm::updateInputText
                        c.updateRememberedValue(onValueChange)
                    }
                    c.endReplaceGroup()
                    val placeholder = lb.a_2.s0(R.string.scenario_input_placeholder, c)
                    // For example, 4 attached files while idle give true, 5 give false, and any
                    // count while processing gives false.
                    val canAttach = !state.value.isProcessing && state.value.attachedFiles.size < 5
                    val enabled = !state.value.isProcessing
                    require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
                    // PromptFieldContent and ScenarioActionsContent get the same view model and
                    // state holder as this column.
                    AppPromptTextField(text, onValueChange as (String) -> Unit, placeholder, pickerState, canAttach, enabled,
                        LayoutWeightElement(1.0f, true), true, fp,
                        y0.f_2.b(1372687160, PromptFieldContent(pickerState, vm, state, 3), c), c, 918552576, 0)
                    AppActionBar(null, y0.f_2.b(-858501813, ScenarioActionsContent(vm, state, 2), c), c, 48)
                    c.endNode()
                }
            }
            4 -> { val field = p1 as (Composer, Int) -> Unit; val c = p2 as Composer; var cp = (p3 as Number).toInt()
                // Same bit setup as kind 3, but here the inner field lambda is checked by
                // identity.
                if ((cp and 6) == 0) {
                    cp = cp or if (c.changedInstance(field)) 4 else 2
                }
                if ((cp and 0x13) == 18 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    val borderWidth = 1.5f
                    // Focus picks the accent color, otherwise the outline color; each branch opens
                    // a group with its own key, closed by the shared endReplaceGroup, so a focus
                    // change replaces the group.
                    val borderColor = if ((state as MutableState<Boolean>).value) {
                        c.startReplaceGroup(-1057019309)
                        accentColor(c)
                    } else {
                        c.startReplaceGroup(-1057018830)
                        outlineColor(c)
                    }
                    c.endReplaceGroup()
                    val shape = callback as RoundedCornerShape
                    val mod = androidx.compose.foundation.layout.d_2.d(j0.b_2.o(borderWidth, borderColor, Modifier, shape), 48f)
                        .padding(horizontal = 14.dp)
                    val alignment = c1.b_2.d
                    val hint = context as String
                    val value = dependency as MutableState<String>
                    // Box layout holding the placeholder and the inner text field
                    val measurePolicy = x.n_2.e(alignment, false)
                    val keyHash = c.compoundKeyHash
                    val localMap = c.currentCompositionLocalMap
                    val materialized = c1.a_2.c(mod, c)
                    val factory = b2.j_2.b
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(factory)
                    } else {
                        c.useNode()
                    }
                    q0.d_2.Q(measurePolicy, b2.j_2.f, c)
                    q0.d_2.Q(localMap, b2.j_2.e, c)
                    val setKeyHash = b2.j_2.g
                    if (c.inserting || c.rememberedValue() != keyHash) {
                        q0.t0_2.m(keyHash, c, keyHash, setKeyHash)
                    }
                    q0.d_2.Q(materialized, b2.j_2.d, c)
                    // The conditional placeholder is wrapped in a group, so empty and non-empty
                    // text keep the same slot layout for the field after it.
                    c.startReplaceGroup(211006578)
                    // Placeholder
                    if (value.value.isEmpty()) {
                        val style = TypeScale.placeholder
                        m0.j3_2.b(hint, null, hintColor(c), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, c, 0,
                            1572864, 65530)
                    }
                    c.endReplaceGroup()
                    // Passes on only bits 1 to 3, the field's own change state, and drops the
                    // force bit and bit 16: for example, cp 20 gives 4, which means changed.
                    field.invoke(c, cp and 0xe)
                    c.endNode()
                }
            }
            else -> { val c = p2 as Composer; val cp = (p3 as Number).toInt()
                if ((cp and 0x11) == 16 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    val options = callback as ArrayList<ModelOption>
                    val cb = context as (ModelOption) -> Unit
                    val expanded = state as MutableState<Boolean>
                    val selected = dependency as ModelOption
                    // Options follow list order, and each check content receives both this option
                    // and the current selection.
                    for (atr in options) {
                        val text = y0.f_2.b(-1608191623, OptionTextContent(atr, 4), c)
                        c.startReplaceGroup(-157330476)
                        // Rebuilds the click only when the callback or the option changed; as in
                        // the settings rows, both changed() calls run.
                        val invalid = c.changed(cb) or c.changed(atr)
                        var onClick = c.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = MenuAction(cb, atr, expanded, 4)
                            c.updateRememberedValue(onClick)
                        }
                        c.endReplaceGroup()
                        m0.o_2.b(text, onClick as () -> Unit, null, null, y0.f_2.b(-229938187, OptionCheckContent(2, atr, selected), c), false, null,
                            null, c, 24582, 492)
                    }
                }
            }
        }
        // Every kind returns Unit, so callers get no value back.
        return Unit
    }
}
