package shared

/**
 * A screen that handles back itself while it has no navigation of its own pending; MainActivity
 * leaves back to it then.
 */
interface NavigationEventHost {
    val isPending: Boolean
}
