package images

import imagesource.ImageSourceState

/** The reference image the image prompt shows. */
typealias ReferenceImage = ImageSourceState

/** No reference image. */
val NoReferenceImage: ReferenceImage = ImageSourceState.None
