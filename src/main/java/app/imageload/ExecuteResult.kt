/*
 * Holds a loaded image, its sampling flag, its data source and an optional disk-cache key.
 */
package app.imageload

import app.cache.Renderable
import coil3.decode.DataSource

internal data class ExecuteResult(
    val image: Renderable,
    val isSampled: Boolean,
    val dataSource: DataSource,
    val diskCacheKey: String?,
)
