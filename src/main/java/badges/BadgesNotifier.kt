package badges

import app.badges.model.BadgeCount
import app.badges.model.BadgeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The unread counts of the user's classes, per class and kind. Counts arrive through [publish]
 * (from the badge subscription); screens subscribe to the kinds they show and clear a kind once seen.
 */
class BadgesNotifier {

    /** How many badge updates were published since the last [reset]. */
    class BadgeCounter {
        var count = 0
            private set

        fun increment() {
            count++
        }

        fun reset() {
            count = 0
        }
    }

    private val counts = linkedMapOf<Pair<String, BadgeType>, BadgeCount>()
    private val subscriptions = linkedSetOf<Pair<String, BadgeType>>()
    private val updates = MutableSharedFlow<BadgeCount>(replay = 1, extraBufferCapacity = 64)

    val badges: Flow<BadgeCount> = updates.asSharedFlow()
    val badgeCounts: Flow<BadgeCount> = updates.asSharedFlow()
    val badgeCounter = BadgeCounter()

    /** Jobs started for the subscriptions; clear() cancels them (when MainActivity goes away). */
    val disposables = Disposables()

    class Disposables {
        private val jobs = mutableListOf<Job>()

        @Synchronized
        fun add(job: Job) {
            jobs += job
        }

        @Synchronized
        fun clear() {
            jobs.forEach { it.cancel() }
            jobs.clear()
        }
    }

    /** Follows the [type] ("stream", "classwork", "messages") count of class [classId]; its current count is sent again. */
    fun subscribe(classId: String, type: String, scope: CoroutineScope) {
        val key = classId to typeOf(type)
        subscriptions += key
        counts[key]?.let { scope.launch { updates.emit(it) } }
    }

    /** Marks the [type] items of class [safeId] as seen: its count becomes 0. */
    fun clearBadge(safeId: String, type: String, scope: CoroutineScope) {
        val count = BadgeCount("0", safeId, typeOf(type))
        counts[safeId to count.type] = count
        scope.launch { updates.emit(count) }
    }

    /** Sends every known count again. */
    fun refreshBadges(scope: CoroutineScope) {
        val all = counts.values.toList()
        scope.launch { all.forEach { updates.emit(it) } }
    }

    fun publish(count: BadgeCount) {
        counts[count.classId to count.type] = count
        badgeCounter.increment()
        updates.tryEmit(count)
    }

    private fun typeOf(type: String): BadgeType = BadgeType.valueOf(type.uppercase())
}
