package result

/** What a repository call gives: [Success] with its data or [Failure] with a message. */
sealed interface Outcome<out T>

data class Success<out T>(val data: T) : Outcome<T>

data class Failure(val message: String, val exception: Throwable? = null) : Outcome<Nothing>
