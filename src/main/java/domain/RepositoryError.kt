package domain

/** Why a repository call failed. */
sealed class RepositoryError {
    object NotAuthenticated : RepositoryError()

    object NotFound : RepositoryError()

    data class Message(val text: String) : RepositoryError()
}

/** Carries a [RepositoryError] to the caller. */
class RepositoryException(val error: RepositoryError) : Exception(error.toString())
