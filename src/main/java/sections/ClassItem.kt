package sections

/**
 * An item of a class panel as the dispatchers hand it on (ScreenEventObserver kind 12,
 * ViewUpdateObserver kind 11); they read none of its members.
 */
class ClassItem
