/*
 * Passes each collected state straight to the painter's updateState.
 */
package app.ui.layout

import kotlinx.coroutines.flow.FlowCollector

internal class StateUpdater(private val painter: AsyncImagePainter) : FlowCollector<State> {
    override suspend fun emit(value: State) = painter.updateState(value)
}
