package app.callbacks

/**
 * Where a pushed item opens (MainActivityViewModel.parsePendingContent → contentState →
 * MainActivityObserver kind 1): a class's stream, an item of its classwork, or a chat thread.
 */
sealed class NavigationEvent {
    abstract val classId: String

    class StreamsNavigationEvent(override val classId: String) : NavigationEvent()

    class ClassworkNavigationEvent(override val classId: String, val itemId: String) : NavigationEvent()

    class MessagesNavigationEvent(override val classId: String, val threadId: String) : NavigationEvent()
}
