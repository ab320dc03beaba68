package app.auth

import media.ImageSource

/** No image is shown. */
object NoImage

/** A picked photo is being decoded. */
object ImageLoading

/** The image shown: a generated one or a picked photo, with its bytes for the next request. */
data class LoadedImage(val source: ImageSource)
