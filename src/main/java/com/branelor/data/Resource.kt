package com.branelor.data

/**
 * The load state of a value: loading (with what is known so far), success, or error with the
 * server's message and code. Also imported as Resource2 and DataState.
 */
sealed class Resource<out T> {
    abstract val data: T?
    open val message: String? get() = null
    open val code: Int? get() = null

    data class LoadingResource<out T>(override val data: T? = null) : Resource<T>()

    data class ResourceSuccess<out T>(override val data: T) : Resource<T>()

    data class ErrorResource<out T>(
        override val data: T? = null,
        override val message: String = "",
        override val code: Int = 0,
    ) : Resource<T>()
}
