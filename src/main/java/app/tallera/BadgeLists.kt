package app.tallera

import app.badges.model.BadgeCount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningFold

/** The unread count of a badge as a number (0 when the count is missing or not a number). */
val BadgeCount.unread: Int get() = count?.toIntOrNull() ?: 0

/** The badge updates gathered into the latest count of each class and kind. */
fun Flow<BadgeCount>.latestPerClass(): Flow<List<BadgeCount>> =
    runningFold(emptyList()) { all, badge -> all.filterNot { it.classId == badge.classId && it.type == badge.type } + badge }
