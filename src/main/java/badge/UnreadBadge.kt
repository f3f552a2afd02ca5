package badge

/** The unread messages of the current class as the rooms menu badge shows them (n_2 kind 5). */
data class UnreadBadge(val count: Int?)
