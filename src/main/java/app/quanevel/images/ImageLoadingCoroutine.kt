package app.quanevel.images

import app.quanevel.repository.AuthState
import kotlinx.coroutines.flow.map

// kind 0 follows whether a user is signed in, otherwise the list of requests
class ImageLoadingCoroutine(
    private val kind: Int,
    private val repository: ImageRepository,
) {
    /**
     * Collecting a StateFlow never completes, so each run holds its coroutine until scope is
     * cancelled.
     */
    suspend fun run() {
        when (kind) {
            0 -> repository.authRepository.state.map { it is AuthState.LoggedIn }.collect(ImagesCheckAction(repository, 0))
            else -> repository.requestChannel.collect(ImagesCheckAction(repository, 1))
        }
    }
}
