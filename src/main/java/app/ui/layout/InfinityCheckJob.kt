package app.ui.layout

import androidx.compose.ui.unit.Constraints

/**
 * A suspend block that never actually suspends. It answers whether the given constraints leave
 * room to draw, that is, are not zero.
 */
class InfinityCheckJob : suspend (Constraints) -> Boolean {
    override suspend fun invoke(constraints: Constraints): Boolean = !constraints.isZero
}
