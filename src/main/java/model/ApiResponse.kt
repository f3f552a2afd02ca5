package model

/**
 * The outcome of one network call: a successful body, an HTTP error (body, code, message), or an
 * exception before any response. Also imported as NetworkResult.
 */
sealed class ApiResponse<out T> {
    open fun body(): T? = null
    open fun message(): String? = null
    open fun code(): Int? = null

    data class ApiSuccess<out T>(private val body: T?) : ApiResponse<T>() {
        override fun body(): T? = body
    }

    data class ApiError<out T>(
        private val body: T?,
        private val httpCode: Int,
        private val message: String,
    ) : ApiResponse<T>() {
        override fun body(): T? = body
        override fun message(): String = message
        override fun code(): Int = httpCode
    }

    data class ApiException(private val message: String) : ApiResponse<Nothing>() {
        override fun message(): String = message
    }
}
