package app.badges.model

/** The kinds of unread counts a class has. */
enum class BadgeType { CLASSWORK, MESSAGES, STREAM }
