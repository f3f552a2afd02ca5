package util

/** A chat of three or more people (the user included) is a group chat. */
fun Int.isGroupChat(): Boolean = this >= 3
