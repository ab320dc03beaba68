package app.quanevel.images

// kind 0 follows the auth state, otherwise the list of requests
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
            0 -> repository.authRepository.state.collect(LoadContinuation(repository, 0))
            else -> repository.requestChannel.collect(LoadContinuation(repository, 1))
        }
    }
}
