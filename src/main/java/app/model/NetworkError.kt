/*
 * Application error for network failures; as a data class, two instances with equal details
 * compare equal.
 */
package app.model

import errors.AppError

data class NetworkError(@JvmField val detail: String) : AppError()
