package app.ui.layout

import coil3.request.ImageRequest

/**
 * Equality and hashing for image models. [ImageRequest]s are compared by their context and a
 * subset of their other fields; any other model uses its own equals and hashCode.
 */
internal object DefaultModelEqualityDelegate {
    fun areModelsEqual(model: Any?, other: Any?): Boolean {
        if (this === other) return true
        // Only two requests take the field comparison; a request against any other model falls to
        // plain equality.
        if (model is ImageRequest && other is ImageRequest) {
            return model.context == other.context &&
                model.b == other.b &&
                model.d == other.d &&
                model.o == other.o &&
                model.p == other.p &&
                model.q == other.q
        } else {
            return model == other
        }
    }

    /**
     * Hashes the same request fields that areModelsEqual compares, so equal requests hash equal.
     */
    fun modelHashCode(model: Any?): Int {
        return if (model is ImageRequest) {
            var result = model.context.hashCode()
            result = 31 * result + model.b.hashCode()
            result = 31 * 31 * result + model.d.hashCode()
            result = 31 * 31 * result + model.o.hashCode()
            result = 31 * result + model.p.hashCode()
            result = 31 * result + model.q.hashCode()
            result
        } else {
            // A null model hashes to 0.
            model.hashCode()
        }
    }

    override fun toString() = "AsyncImageModelEqualityDelegate.Default"
}
