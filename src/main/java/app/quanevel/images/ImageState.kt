package app.quanevel.images

/** Where an image request stands: [Pending], a [GeneratedImage] or a [LabelHolder] message. */
interface ImageState {
    /** Sent, no answer yet. */
    object Pending : ImageState
}
