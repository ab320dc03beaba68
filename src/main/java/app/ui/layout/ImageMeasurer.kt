package app.ui.layout

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import coil3.size.Dimension
import coil3.size.Size
import coil3.size.SizeResolver
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class ImageMeasurer : SizeResolver, LayoutModifier {

    val constraintsValue = MutableSharedFlow<Constraints>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Every measure pass publishes its constraints so that size can wait for them.
        val boxedConstraints = constraints
        constraintsValue.tryEmit(boxedConstraints)

        val measured: Placeable = measurable.measure(constraints)

        @Suppress("UNCHECKED_CAST")
        return layout(
            measured.width,
            measured.height,
            emptyMap(),
            SetupCallback(measured, 0) as Placeable.PlacementScope.() -> Unit
        )
    }

    /**
     * Suspends until constraintsValue holds a value accepted by InfinityCheckJob.
     */
    override suspend fun size(): Size {
        val constraints = constraintsValue.first(
            InfinityCheckJob()
        )

        val rawWidth = constraints.maxWidth
        // Int.MAX_VALUE marks an unbounded side, so it maps to Dimension.Undefined instead of a fixed pixel
        // size. Height follows the same rule below.
        val width: Dimension = if (rawWidth != Int.MAX_VALUE) {
            Dimension(rawWidth)
        } else {
            Dimension.Undefined
        }

        val rawHeight = constraints.maxHeight
        val height: Dimension = if (rawHeight != Int.MAX_VALUE) {
            Dimension(rawHeight)
        } else {
            Dimension.Undefined
        }

        return Size(width, height)
    }
}
