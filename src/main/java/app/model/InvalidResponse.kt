package app.model

import errors.AppError

/** The server's answer could not be read. */
object InvalidResponse : AppError()
