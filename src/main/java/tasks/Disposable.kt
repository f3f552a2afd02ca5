package tasks

/** Work that can be let go of (the forms list keeps an optional one). */
interface Disposable {
    fun dispose()
}
