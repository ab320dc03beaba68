/*
 * Shows the scenarios screen as a full-size LazyColumn filled by a ScenarioListBuilder that is
 * remembered against all ten list inputs and callbacks.
 */
package app.scenario.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.model.MegaScenarioEntry
import app.model.Project

@Composable
fun ScenarioRefreshBox(
    contentPadding: PaddingValues,
    megaItems: List<MegaScenarioEntry>,
    onMegaTap: (MegaScenarioEntry) -> Unit,
    libraryItems: List<Project>,
    isSearching: Boolean,
    isLoading: Boolean,
    hasProjects: Boolean,
    onCreate: () -> Unit,
    onLibraryTap: (Project) -> Unit,
    onMineTap: (Project) -> Unit,
    mineItems: List<Project>,
) {
    val modifier = Modifier.fillMaxSize()
    // Callbacks are keys too, so a callback passed as a new instance on each recomposition makes a
    // new builder each time.
    val content =
        remember(megaItems, onMegaTap, libraryItems, isSearching, isLoading, hasProjects, onCreate, onLibraryTap, onMineTap, mineItems) {
            // Arguments follow the builder's constructor order, not this function's: mineItems
            // comes after hasProjects and the callbacks come last. Swapping onLibraryTap with
            // onMineTap would still compile.
            ScenarioListBuilder(
                megaItems,
                libraryItems,
                isSearching,
                isLoading,
                hasProjects,
                mineItems,
                onMegaTap,
                onCreate,
                onLibraryTap,
                onMineTap,
            )
        }
    // contentPadding is not a key. It goes straight to LazyColumn, so a change needs
    // no rebuild.
    LazyColumn(modifier, contentPadding = contentPadding, content = content)
}
