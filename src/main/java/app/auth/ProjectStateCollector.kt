package app.auth

import android.util.Log
import app.chat.stream2.ChatStreaming
import app.chat.stream2.ScenarioProcessing
import app.chat.stream2.StreamState.Idle as StreamDone
import app.chat.stream2.StreamState
import app.model.ProjectId
import app.model.Workspace
import kotlinx.coroutines.flow.FlowCollector

class ProjectStateCollector(
    private val viewModel: ProjectViewModel,
    private val mode: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                // The value is cast as-is. A collector with mode 0 must only receive Booleans, or
                // the cast throws.
                val gs = value as Boolean
                viewModel.dialogState.value = viewModel.dialogState.value.copy(webSearchEnabled = gs)
            }
            1 -> { // Workspace changes
                val workspace = value as Workspace
                Log.d("ProjectViewModel", "init: Workspace changed to ${workspace.id}")
                // Refresh projects for new workspace
                viewModel.loadProjectsForWorkspace(workspace.id)
                // Mark the scenario bank as stale
                viewModel.bankLoaded = false
                // If scenario mode is active, refresh immediately
                if (viewModel.uiState.value.selectedTab == ProjectTab.SCENARIO_BANK) {
                    // A reload happens immediately only when the scenario bank tab is visible.
                    viewModel.loadScenarioBank()
                }
            }
            else -> { // Stream state changes
                val state = value as StreamState
                val streamManager = viewModel.activeStreamManager
                val dialog = viewModel.dialogState
                when (state) {
                    is ScenarioProcessing -> {
                        // Returns when no project is open in the dialog, or when the run is not
                        // one it resumed: the process screen's view model takes those.
                        val pId = dialog.value.project?.id ?: return
                        if (!dialog.value.isProcessing) return
                        val delivery = state.delivery
                        // Updates for any other subject are ignored, so a stream from another
                        // project cannot change this dialog.
                        if (state.subject != ProjectId(pId)) return
                        // Branch order sets precedence: insufficient funds, then error, then
                        // delivery. If none is set, the dialog is left unchanged. A failure stays in
                        // the stream state for the process screen's view model, which shows it and
                        // resets the state (once that project's screen opens, if it is closed).
                        when {
                            state.insufficientFunds -> {
                                dialog.value = dialog.value.copy(
                                    isProcessing = false,
                                    insufficientFunds = true,
                                    insufficientFundsIsCompany = state.insufficientFundsIsCompany,

                                )
                            }
                            state.error != null -> {
                                Log.e("ProjectViewModel", "handleStreamState: Scenario error - ${state.error}")
                                dialog.value = dialog.value.copy(isProcessing = false, error = state.error )
                            }
                            delivery != null -> {
                                Log.d("ProjectViewModel", "handleStreamState: Scenario success")
                                dialog.value = dialog.value.copy(
                                    inputText = delivery.originalText,
                                    isProcessing = false,
                                    result = delivery.result
                                )
                                streamManager.reset()
                                // The delivery is tagged with whichever workspace is current at
                                // this moment.
                                streamManager.deliver(delivery, ProjectId(pId), viewModel.workspaces.value.id)
                            }
                        }
                    }
                    is ChatStreaming -> { /* ignore */ }
                    is StreamDone   -> {
                        // Completion clears the processing flag regardless of which subject
                        // streamed.
                        if (dialog.value.isProcessing) dialog.value = dialog.value.copy(isProcessing = false)
                    }
                }
            }
        }
    }
}
