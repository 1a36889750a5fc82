package pronto.sdk.util.network

/**
 * The outcome of a Pronto API call.
 */
sealed class ProntoResult<out T> {
    data class Success<out T>(val data: T) : ProntoResult<T>()

    sealed class Error<out T> : ProntoResult<T>() {
        /** The server refused the call; [errorResponse] is its error body when it could be read. */
        data class GenericError<out T>(val errorResponse: ErrorResponse?) : Error<T>()
        object AuthenticationError : Error<Nothing>()
        object NetworkError : Error<Nothing>()
    }

    object InProgress : ProntoResult<Nothing>()
}

/** The API's error body: {"error": {"code": 404, "message": "..."}}. */
data class ErrorResponse(val error: ErrorBody?) {
    data class ErrorBody(val code: Int, val message: String?)
}
