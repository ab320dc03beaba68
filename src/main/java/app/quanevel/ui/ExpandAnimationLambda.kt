/*
 * Runs one of two suspending animation bodies, chosen by kind, which the secondary constructors
 * fix. The float constructor sets kind 0 and keeps its AnimationSpec in sheetState. The Dp
 * constructor sets kind 1 and keeps the Interaction there instead. The CoroutineScope argument is
 * never read. In both bodies velocity is the target value the animatable moves to, not a starting
 * speed.
 */
package app.quanevel.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.ButtonElevation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Animation effects: kind 0 animates a float towards [velocity] or zero
 * depending on [expanded]; kind 1 moves an elevation towards [velocity],
 * snapping when [expanded] is false and otherwise picking the spec from the
 * interaction.
 */
class ExpandAnimationLambda private constructor(
    val kind: Int,
    val animatable: Any?,
    val velocity: Float,
    val expanded: Boolean,
    val sheetState: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The argument order differs from the Dp constructor: here expanded comes before velocity.
     */
    constructor(
        animatable: Animatable<Float, AnimationVector1D>,
        expanded: Boolean,
        velocity: Float,
        animationSpec: AnimationSpec<Float>,
    ) : this(0, animatable, velocity, expanded, animationSpec)

    /**
     * The interaction, which may be null, is kept in sheetState and later decides which tween is
     * used.
     */
    constructor(
        animatable: Animatable<Dp, AnimationVector1D>,
        velocity: Float,
        expanded: Boolean,
        host: ButtonElevation,
        interaction: Interaction?,
    ) : this(1, animatable, velocity, expanded, interaction)

    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                val floatAnimatable = animatable as Animatable<Float, AnimationVector1D>
                // For example, with expanded true and velocity 240f the float animates to 240f;
                // with expanded false it animates back to 0f from its current value.
                val target = if (expanded) velocity else 0f
                floatAnimatable.animateTo(target, sheetState as AnimationSpec<Float>)
            }
            else -> {
                val dpAnimatable = animatable as Animatable<Dp, AnimationVector1D>
                // velocity is read as a dp count, so 6f becomes 6.dp.
                val target = Dp(velocity)
                // Nothing happens when the animatable already targets this elevation, so repeated
                // calls with the same value do not restart an animation.
                if (dpAnimatable.targetValue != target) {
                    if (!expanded) {
                        dpAnimatable.snapTo(target)
                    } else {
                        val current = dpAnimatable.targetValue
                        // lastInteraction is derived only from the current target: a target of
                        // 0.dp yields a Press, and any other target yields null.
                        val lastInteraction: Interaction? = if (current == 0.dp) {
                            PressInteraction.Press(Offset.Zero)
                        } else if (current == 0.dp) {
                            HoverInteraction.Enter()
                        } else if (current == 0.dp) {
                            FocusInteraction.Focus()
                        } else {
                            null
                        }
                        val interaction = sheetState as Interaction?
                        var spec: AnimationSpec<Dp>? = null
                        // A non-null stored interaction takes precedence: any of the four start
                        // interactions gives a 120 ms FastOutSlowIn tween, and any other
                        // interaction leaves spec null.
                        if (interaction != null) {
                            if (interaction is PressInteraction.Press || interaction is DragInteraction.Start ||
                                interaction is HoverInteraction.Enter || interaction is FocusInteraction.Focus
                            ) {
                                spec = tween(120, easing = FastOutSlowInEasing)
                            }
                        } else if (lastInteraction != null) {
                            if (lastInteraction is PressInteraction.Press || lastInteraction is DragInteraction.Start) {
                                spec = tween(150, easing = CubicBezierEasing(0.40f, 0f, 0.60f, 1f))
                            } else if (lastInteraction is HoverInteraction.Enter) {
                                spec = tween(120, easing = CubicBezierEasing(0.40f, 0f, 0.60f, 1f))
                            } else if (lastInteraction is FocusInteraction.Focus) {
                                spec = tween(150, easing = CubicBezierEasing(0.40f, 0f, 0.60f, 1f))
                            }
                        }
                        // A null spec falls back to snapTo, so a stored PressInteraction.Release,
                        // for example, jumps straight to the target.
                        if (spec != null) {
                            dpAnimatable.animateTo(target, spec)
                        } else {
                            dpAnimatable.snapTo(target)
                        }
                    }
                }
            }
        }
    }
}
