package app.generation

import app.model.InsufficientFunds
import app.model.NetworkError
import app.model.ServerError
import app.model.Unauthorized
import errors.AppError

/** A failed generation call; [toFailure] is the error the user is shown. */
sealed class ApiFailureException(message: String?) : Exception(message) {
    abstract fun toFailure(): AppError
}

/** The server answered [statusCode]; [isCompany] says whose balance a 402 ran out. */
class HttpStatusException(
    val statusCode: Int,
    message: String?,
    val isCompany: Boolean = false,
) : ApiFailureException(message) {
    override fun toFailure(): AppError = when (statusCode) {
        401 -> Unauthorized
        402 -> InsufficientFunds(isCompany)
        else -> ServerError(message ?: "HTTP $statusCode")
    }
}

/** The server ran the generation and reported it failed. */
class GenerationErrorException(
    val code: String?,
    val userMessage: String?,
) : ApiFailureException(userMessage ?: code) {
    override fun toFailure(): AppError = ServerError(userMessage ?: code ?: "Generation failed")
}

/** The server could not be reached. */
class NetworkException(override val message: String) : ApiFailureException(message) {
    override fun toFailure(): AppError = NetworkError(message)
}
