package nl.telnetro.thetford.util

/**
 * Wraps a value with a Status. Errors carry an exception and no data, while loading may still
 * carry earlier data.
 */
data class Resource<T>(val status: Status, val data: T?, val exception: Exception?) {
    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(exception: Exception): Resource<T> {
            return Resource(Status.ERROR, null, exception)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
