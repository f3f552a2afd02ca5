package app.core

/**
 * A value that is handed out once (navigation, confirmations, snackbars). `data` and peekContent
 * read it without using it up. Also imported as Resource and DataState where it is a plain holder.
 */
open class Event<out T>(val data: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            data
        }
    }

    fun peekContent(): T = data
}
