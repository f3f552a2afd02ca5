package announcement

/** An announcement of the home screen (nothing fills the home's list of them yet). */
class Announcement
