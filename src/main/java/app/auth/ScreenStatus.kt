package app.auth

/** Where the image screen's reference photo stands: none, decoding, or shown. */
sealed interface ScreenStatus {
    object Idle : ScreenStatus

    object Loading : ScreenStatus

    object Done : ScreenStatus
}
