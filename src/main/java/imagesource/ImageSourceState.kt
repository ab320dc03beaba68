package imagesource

import media.ImageSource

/** The reference image of an image request: none, loading, loaded or failed. */
sealed interface ImageSourceState {
    object None : ImageSourceState

    object Loading : ImageSourceState

    object Error : ImageSourceState

    data class Loaded(val image: ImageSource) : ImageSourceState
}
