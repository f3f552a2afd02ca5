package base

/** A screen that may take the back press itself: false keeps the user on it. */
interface BackPressHandler {
    fun canNavigateBack(): Boolean
}
