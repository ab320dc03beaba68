/*
 * A three-argument function whose caseId picks one of ten bodies. Cases 0, 2, 3, 4, 7 and the last
 * take a Composer as their second argument and return a value built inside a replaceable group.
 * Cases 1, 5 and 6 are measure blocks taking a MeasureScope, Measurable and Constraints, and case
 * 8 is a callback. The composable cases use the remember pattern: read composer.rememberedValue(),
 * rebuild when the slot is Composer.Empty or a key reports a change, then store the result. The
 * slots must therefore be read in the same order on every composition. Case 2 keeps a
 * TextLayoutState and installs a new LayoutLambda with case 1 as its measure block, so both read
 * the same minSize.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

class LayoutLambda(
    val captured: Any?,
    val caseId: Int
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseId) {
            0 -> {
                // The first argument is not read here.
                val composer = p2 as Composer
                composer.startReplaceableGroup(-102778667)
                // The first slot holds the coroutine scope wrapper. It is created only when the
                // slot is empty, so the same scope lasts as long as this group stays in
                // composition.
                var scopeHolder = composer.rememberedValue()
                if (scopeHolder === Composer.Empty) {
                    val canceller = CompositionScopedCoroutineScopeCanceller(q0.d_2.y(composer))
                    composer.updateRememberedValue(canceller)
                    scopeHolder = canceller
                }
                val coroutineScope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).coroutineScope
                // The second slot holds a state that starts at null and is never rebuilt by keys.
                // The effect and the pointer block built below both receive it.
                var state = composer.rememberedValue()
                if (state === Composer.Empty) {
                    state = mutableStateOf<Any?>(null, q0.n0_2.f)
                    composer.updateRememberedValue(state)
                }
                val currentCallback = q0.d_2.M(captured as (Any?) -> Any?, composer)
                // The key passed is the constant null, so in practice the effect is rebuilt only
                // when its slot is empty.
                val effectKeyChanged = composer.changed(null)
                var effect = composer.rememberedValue()
                if (effectKeyChanged || effect === Composer.Empty) {
                    effect = c2.t0_2(state, 3)
                    composer.updateRememberedValue(effect)
                }
                q0.d_2.d(null, effect as (Any?) -> Any?, composer)
                // Non-short-circuit or makes every changed call run on every pass. Each key
                // therefore keeps its own slot, and || would skip reads and shift the slot order.
                val blockKeysChanged = composer.changedInstance(coroutineScope) or
                    composer.changed(null) or
                    composer.changed(currentCallback)
                var block = composer.rememberedValue()
                if (blockKeysChanged || block === Composer.Empty) {
                    // The pointer block is built from the scope, the shared state and the current
                    // callback. It is replaced only when one of those three keys changes.
                    val created = androidx.lifecycle.m0_2(coroutineScope, state, currentCallback, null, 6)
                    composer.updateRememberedValue(created)
                    block = created
                }
                val modifier = Modifier.pointerInput(null, block as suspend PointerInputScope.() -> Unit)
                composer.endReplaceableGroup()
                modifier
            }
            1 -> {
                val obtainActualToolbarSelectionOffset = p1 as MeasureScope
                val measurable = p2 as Measurable
                val it = p3 as Constraints
                // Case 1 uses the minSize that case 2 keeps up to date. For example, with
                // constraints of 0..300 wide and a minSize width of 420, minWidth becomes 300.
                // With a minSize width of 50 and an incoming minWidth of 80, it stays 80.
                val minSize = (captured as TextLayoutState).minSize
                // Raises the minimum constraints to the remembered minimum size, within the incoming bounds.
                val placeable = measurable.measure(
                    it.copy(
                        minWidth = minSize.width.coerceIn(it.minWidth, it.maxWidth),
                        minHeight = minSize.height.coerceIn(it.minHeight, it.maxHeight)
                    )
                )
                // The layout reports the placeable's measured size and hands placement to the
                // block from a3.s_2.
                obtainActualToolbarSelectionOffset.layout(
                    placeable.width,
                    placeable.height,
                    emptyMap(),
                    a3.s_2(placeable, 1) as Placeable.PlacementScope.() -> Unit
                )
            }
            2 -> {
                val composer = p2 as Composer
                composer.startReplaceableGroup(1582736677)
                // Density, font resolver and layout direction are read from composition locals, so
                // a change in any of them recomposes this group.
                val context = composer.consume(LocalDensity)
                val fontFamilyResolver = composer.consume(LocalFontFamilyResolver)
                val current = composer.consume(LocalLayoutDirection)
                val dispatcher = captured as TextStyle
                val styleChanged = composer.changed(dispatcher) or composer.changed(current)
                var resolvedStyle = composer.rememberedValue()
                if (styleChanged || resolvedStyle === Composer.Empty) {
                    // resolveDefaults fills the style's unset attributes with defaults, with text
                    // direction chosen from the layout direction.
                    resolvedStyle = resolveDefaults(dispatcher, current)
                    composer.updateRememberedValue(resolvedStyle)
                }
                val contextScoped = resolvedStyle as TextStyle
                // The font is resolved again only when the resolver or the resolved style changed.
                val fontChanged = composer.changed(fontFamilyResolver) or composer.changed(contextScoped)
                var typeface = composer.rememberedValue()
                if (fontChanged || typeface === Composer.Empty) {
                    val textStyle = contextScoped.spanStyle
                    // Unset weight, style and synthesis fall back to Normal, Normal and All. The
                    // resolver returns a State whose value is the typeface.
                    typeface = fontFamilyResolver.resolve(
                        textStyle.fontFamily,
                        textStyle.fontWeight ?: FontWeight.Normal,
                        textStyle.fontStyle ?: FontStyle.Normal,
                        textStyle.fontSynthesis ?: FontSynthesis.All
                    )
                    composer.updateRememberedValue(typeface)
                }
                val typefaceState = typeface as State<Any>
                var remembered = composer.rememberedValue()
                // The TextLayoutState is created once, with the raw style and the typeface value
                // at that moment. Later passes update this one object in place rather than
                // replacing it.
                if (remembered === Composer.Empty) {
                    val initialValue = typefaceState.value
                    val created = TextLayoutState()
                    created.layoutDirection = current
                    created.density = context
                    created.fontFamilyResolver = fontFamilyResolver
                    created.style = dispatcher
                    created.typeface = initialValue
                    created.minSize = computeMinSize(dispatcher, context, fontFamilyResolver)
                    composer.updateRememberedValue(created)
                    remembered = created
                }
                val mutableState = remembered as TextLayoutState
                val value = typefaceState.value
                // Recomputes the minimum size whenever one of its inputs changed.
                if (current != mutableState.layoutDirection || context != mutableState.density ||
                    fontFamilyResolver != mutableState.fontFamilyResolver ||
                    contextScoped != mutableState.style || value != mutableState.typeface
                ) {
                    // Every input is stored, including the typeface value read from the State, so
                    // the next pass compares against these values. minSize is then computed from
                    // the resolved style.
                    mutableState.layoutDirection = current
                    mutableState.density = context
                    mutableState.fontFamilyResolver = fontFamilyResolver
                    mutableState.style = contextScoped
                    mutableState.typeface = value
                    mutableState.minSize = computeMinSize(contextScoped, context, fontFamilyResolver)
                }
                // changedInstance compares by identity, and the state object is remembered once.
                // The measure block is therefore normally built once and keeps reading the live
                // state.
                val stateChanged = composer.changedInstance(mutableState)
                var measure = composer.rememberedValue()
                if (stateChanged || measure === Composer.Empty) {
                    // The measure block is a LayoutLambda in case 1 that captures this same
                    // TextLayoutState.
                    measure = LayoutLambda(mutableState, 1)
                    composer.updateRememberedValue(measure)
                }
                // The resulting modifier, built by androidx.compose.ui.layout.a_2.b from the
                // measure block, is what case 2 returns.
                val modifier = androidx.compose.ui.layout.a_2.b(measure as (Any?, Any?, Any?) -> Any?)
                composer.endReplaceableGroup()
                modifier
            }
            3 -> {
                // Cases 3 and 4 differ only in the captured type, the group key, and the selectors
                // passed to a0.l_2 (18 or 19) and h0.v0_2 (1 or 3).
                val y = p1 as Modifier
                val it = p2 as Composer
                val captured1 = captured as h0.q0_2
                it.startReplaceableGroup(-1914520728)
                val maps = it.consume(LocalDensity)
                // An IntSize state starts at zero, survives recomposition, and is shared by both
                // lambdas built below.
                var state = it.rememberedValue()
                if (state === Composer.Empty) {
                    state = mutableStateOf(IntSize.Zero, q0.n0_2.f)
                    it.updateRememberedValue(state)
                }
                // The first lambda is rebuilt only when the captured object is a different
                // instance.
                val managerChanged = it.changedInstance(captured1)
                var center = it.rememberedValue()
                if (managerChanged || center === Composer.Empty) {
                    center = a0.l_2(18, captured1, state)
                    it.updateRememberedValue(center)
                }
                // The second lambda is rebuilt only when the density compares unequal to the
                // stored one.
                val densityChanged = it.changed(maps)
                var onSizeChanged = it.rememberedValue()
                if (densityChanged || onSizeChanged === Composer.Empty) {
                    onSizeChanged = h0.v0_2(maps, state, 1)
                    it.updateRememberedValue(onSizeChanged)
                }
                val spec = h0.n0_2.a
                // The incoming modifier is combined through c1.a_2.a with what h0.l0_2 builds from
                // the two lambdas.
                val modifier = c1.a_2.a(y, h0.l0_2(0, center as () -> Any?, onSizeChanged as (Any?) -> Any?))
                it.endReplaceableGroup()
                modifier
            }
            4 -> {
                val y = p1 as Modifier
                val it = p2 as Composer
                // Case 4 follows the same steps as case 3, with its own captured type and
                // selectors.
                val captured1 = captured as h0.f1_2
                it.startReplaceableGroup(1980580247)
                val maps = it.consume(LocalDensity)
                var state = it.rememberedValue()
                if (state === Composer.Empty) {
                    state = mutableStateOf(IntSize.Zero, q0.n0_2.f)
                    it.updateRememberedValue(state)
                }
                val managerChanged = it.changedInstance(captured1)
                var center = it.rememberedValue()
                if (managerChanged || center === Composer.Empty) {
                    center = a0.l_2(19, captured1, state)
                    it.updateRememberedValue(center)
                }
                val densityChanged = it.changed(maps)
                var onSizeChanged = it.rememberedValue()
                if (densityChanged || onSizeChanged === Composer.Empty) {
                    onSizeChanged = h0.v0_2(maps, state, 3)
                    it.updateRememberedValue(onSizeChanged)
                }
                val spec = h0.n0_2.a
                val modifier = c1.a_2.a(y, h0.l0_2(0, center as () -> Any?, onSizeChanged as (Any?) -> Any?))
                it.endReplaceableGroup()
                modifier
            }
            5 -> {
                val obtainActualToolbarSelectionOffset = p1 as MeasureScope
                // Case 5 measures with the incoming constraints unchanged and places through
                // m0.k1_2 with the captured object.
                val placeable = (p2 as Measurable).measure(p3 as Constraints)
                obtainActualToolbarSelectionOffset.layout(
                    placeable.width,
                    placeable.height,
                    emptyMap(),
                    m0.k1_2(8, placeable, captured as r.x_2) as Placeable.PlacementScope.() -> Unit
                )
            }
            6 -> {
                val obtainActualToolbarSelectionOffset = p1 as MeasureScope
                val placeable = (p2 as Measurable).measure(p3 as Constraints)
                // The size starts at zero, so during lookahead with the flag false the layout
                // reports 0 by 0 even though the child is still measured.
                var a = IntSize.Zero
                // While looking ahead the size is only reported when the captured flag is set.
                if (obtainActualToolbarSelectionOffset.isLookingAhead) {
                    if ((captured as s.n1_2).d.value as Boolean) {
                        a = IntSize(placeable.width, placeable.height)
                    }
                } else {
                    a = IntSize(placeable.width, placeable.height)
                }
                // For example, a 120 by 40 child reports 0 by 0 in a lookahead pass when the flag
                // is false, and 120 by 40 in the main pass.
                obtainActualToolbarSelectionOffset.layout(
                    a.width,
                    a.height,
                    emptyMap(),
                    a3.s_2(placeable, 5) as Placeable.PlacementScope.() -> Unit
                )
            }
            7 -> {
                // Case 7 opens and closes a group without remembering anything and returns the
                // captured object as is.
                val it = p2 as Composer
                it.startReplaceableGroup(438406499)
                val selection = captured as s.r1_2
                it.endReplaceableGroup()
                selection
            }
            8 -> {
                // Case 8 ignores the first and third arguments and passes field c of the second to
                // the wrapper's handler.
                val y = p2 as v1.r_2
                (captured as KeyEventWrapper).handler.update(y.c)
                Unit
            }
            else -> {
                // Any caseId outside 0 through 8 lands here. The captured object is wrapped by
                // x.p0_2, and the wrapper is rebuilt only when changed reports an unequal captured
                // value.
                val it = p2 as Composer
                it.startReplaceableGroup(-1415685722)
                val capturedState = captured as x.n1_2
                val changed = it.changed(capturedState)
                var remember = it.rememberedValue()
                if (changed || remember === Composer.Empty) {
                    remember = x.p0_2(capturedState)
                    it.updateRememberedValue(remember)
                }
                val result = remember as x.p0_2
                it.endReplaceableGroup()
                result
            }
        }
    }
}
