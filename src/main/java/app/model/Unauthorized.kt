package app.model

import errors.AppError

/** The server refused the credentials. */
object Unauthorized : AppError()
