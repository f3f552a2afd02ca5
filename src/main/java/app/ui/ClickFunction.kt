package app.ui

/** A click on an item of a list, handed the list's value and the tapped position. */
fun interface ClickFunction<T> {
    fun action(value: T, position: Int)
}
