package badges

import app.badges.model.BadgeCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * The unread-count badges of the user's classes: the latest badge count received ([badges]), the
 * class channels subscribed to, and the jobs that feed them ([disposables], cleared when
 * MainActivity goes away).
 */
class BadgesNotifier {

    private val latest = MutableStateFlow<BadgeCount?>(null)

    /** The latest badge count; null until one has arrived. */
    val badges: StateFlow<BadgeCount?> = latest

    /** How many badge counts arrived since the last reset. */
    val badgeCounter = BadgeCounter()

    /** Jobs started for the subscriptions; clear() cancels them. */
    val disposables = Disposables()

    /** Channel id to badge type ("stream", "messages", "classwork") of each subscription. */
    val subscriptions: MutableMap<String, String> = LinkedHashMap()

    fun subscribe(channelId: String, type: String, scope: CoroutineScope) {
        subscriptions[channelId] = type
    }

    /** Hands the latest count out again so new collectors and observers see it. */
    fun refreshBadges(scope: CoroutineScope) {
        disposables.add(scope.launch { latest.value?.let { onBadge(it) } })
    }

    /** A badge count arrived (from the badges subscription). */
    fun onBadge(badge: BadgeCount) {
        latest.value = badge
        badgeCounter.increment()
    }

    class BadgeCounter {
        private val count = AtomicInteger()
        val value: Int get() = count.get()
        fun increment() = count.incrementAndGet()
        fun reset() = count.set(0)
    }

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
}
