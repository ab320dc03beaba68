/*
 * Application error reported by the server; as a data class, two instances with equal details
 * compare equal.
 */
package app.model

import errors.AppError

data class ServerError(@JvmField val detail: String) : AppError()
