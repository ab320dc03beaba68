/*
 * Groups an image loader, a request and an equality delegate into one comparable value, where the
 * request is compared and hashed only through the delegate.
 */
package app.ui.layout

import coil3.ImageLoader
import coil3.request.ImageRequest

/** An immutable pairing of an image loader, a request and the delegate that compares requests. */
internal class Input internal constructor(
    val imageLoader: ImageLoader,
    val request: ImageRequest,
    val modelEqualityDelegate: DefaultModelEqualityDelegate,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Input) return false
        // Delegates are checked first, so both requests are judged by the same delegate.
        return imageLoader == other.imageLoader &&
            modelEqualityDelegate == other.modelEqualityDelegate &&
            modelEqualityDelegate.areModelsEqual(request, other.request)
    }

    override fun hashCode(): Int {
        var result = imageLoader.hashCode()
        result = 31 * result + modelEqualityDelegate.hashCode()
        // The delegate's hash keeps requests it deems equal hashing equal.
        result = 31 * result + modelEqualityDelegate.modelHashCode(request)
        return result
    }

    override fun toString(): String {
        return "Input(imageLoader=$imageLoader, request=$request, modelEqualityDelegate=$modelEqualityDelegate)"
    }
}
