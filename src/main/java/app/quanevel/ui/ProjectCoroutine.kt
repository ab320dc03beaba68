/*
 * Runs one of three suspend jobs picked by kind: loading an attached file into produced state,
 * deleting the projects that came from a template, or collecting one flow of an array into a
 * shared channel. Each constructor fixes kind and reuses the projectId, payload and receiver
 * fields for different values, so invoke must cast them as the matching constructor stored them.
 */
package app.quanevel.ui

import android.content.Context
import android.util.Log
import androidx.compose.runtime.ProduceStateScope
import app.auth.ProjectViewModel
import app.model.AttachedFile
import app.tasks.LoadTask
import app.quanevel.common.Failure
import app.quanevel.quanevel.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ProjectCoroutine private constructor(
    val kind: Int,
    val projectId: Int,
    val data: Array<out Flow<*>>?,
    val payload: Any?,
    val receiver: Any?
) : suspend (Any?) -> Unit {

    constructor(projectId: Int, viewModel: ProjectViewModel) : this(1, projectId, null, null, viewModel)

    /**
     * Kind 0 keeps the file in payload and the context in receiver.
     */
    constructor(file: AttachedFile, context: Context, projectId: Int) : this(0, projectId, null, file, context)

    /**
     * Kind 2 keeps the flow index in projectId, the shared counter in payload and the channel in
     * receiver.
     */
    constructor(flows: Array<out Flow<*>>, index: Int, remaining: AtomicInteger, channel: wb.e_2) :
        this(2, index, flows, remaining, channel)

    override suspend fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val persisted = scope as ProduceStateScope<Any?>
                val it = payload as AttachedFile
                val ctx = receiver as Context
                // Runs LoadTask in the context ub.l0_2.a and only then publishes its result as the
                // produced value.
                val result = withContext(ub.l0_2.a, LoadTask(it, ctx, projectId, null))
                persisted.value = result
                return
            }
            1 -> {
                // Deletes every project linked to the template, stopping at the first failure.
                val viewModel = receiver as ProjectViewModel
                val uiState = viewModel.mutableUiState
                // The template is marked selected for the whole deletion loop and cleared once the
                // loop ends, after a break as well.
                viewModel.setProjectSelected(projectId, true)
                // The list of matches is taken once from the current state, so projects added
                // during the loop are not deleted.
                val matches = uiState.value.projects.filter { p ->
                    val pid = p.templateSourceId
                    pid == projectId
                }
                for (project in matches) {
                    val result = viewModel.repository.deleteProject(project.id)
                    if (result is Failure) {
                        Log.e("ProjectViewModel", "removeTemplate: Error - " + result.error)
                        uiState.update { it.copy(errorRes = R.string.error_delete_scenario) }
                        break
                    }
                    // Each successful delete is removed from state at once, so if the third of
                    // five deletes fails, the first two stay removed and the error is shown.
                    uiState.update { state -> state.copy(projects = state.projects.filter { it.id != project.id }) }
                }
                viewModel.setProjectSelected(projectId, false)
                return
            }
            else -> {
                // Collects one flow into the shared channel; the last collector to finish closes it.
                val done = payload as AtomicInteger
                val out = receiver as wb.e_2
                try {
                    // projectId holds the flow index in this kind, not a project id.
                    val flow = data!![projectId] as Flow<Any?>
                    flow.collect(yb.l_2(out, projectId))
                } finally {
                    // Decrementing in finally counts a flow as finished even when collection
                    // throws or is cancelled; with three flows the counter starts at 3 and only
                    // the one that brings it to 0 calls out.j(null).
                    if (done.decrementAndGet() == 0) {
                        out.j(null)
                    }
                }
            }
        }
    }
}
