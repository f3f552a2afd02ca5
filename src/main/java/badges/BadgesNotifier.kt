package badges

import app.badges.model.BadgeCount
import app.badges.model.BadgeType
import app.badges.subscription.BadgeSubscriptions
import com.google.gson.JsonParser
import java.util.UUID
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import websocket.WebSocketFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The unread counts of the user's classes, per class and kind. Counts arrive through [publish]
 * (from the badge subscription); screens subscribe to the kinds they show and clear a kind once seen.
 */
class BadgesNotifier {

    /** How many badge updates were published since the last [reset]. */
    inner class BadgeCounter {
        var count = 0
            private set

        fun increment() {
            count++
        }

        /** The session ended (ObserverCallback kind 2): its counts show as 0 and are dropped, its badge socket closes. */
        fun reset() {
            count = 0
            counts.keys.forEach { (classId, type) -> updates.tryEmit(BadgeCount("0", classId, type)) }
            counts.clear()
            disposables.clear()
            listening = false
        }
    }

    private val counts = linkedMapOf<Pair<String, BadgeType>, BadgeCount>()
    private val subscriptions = linkedSetOf<Pair<String, BadgeType>>()
    private val updates = MutableSharedFlow<BadgeCount>(replay = 1, extraBufferCapacity = 64)

    /** The known counts (a menu opened after they arrived sees them all), then each update. */
    val badges: Flow<BadgeCount> = flow {
        counts.values.toList().forEach { emit(it) }
        emitAll(updates)
    }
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

    @Volatile
    private var listening = false

    /**
     * Follows the signed-in user's badges live: the badge websocket at [url] gets BadgeSubscriptions'
     * start message, and each count its data frames carry is published. Once until the socket ends
     * or the session does (the badge counter's reset).
     */
    fun listen(url: String, clientId: String, userId: String, token: String, scope: CoroutineScope) {
        if (listening || token.isBlank()) return
        listening = true
        val start = BadgeSubscriptions.buildSubscriptionRequest(clientId, userId, token, url.toHttpUrl().host, UUID.randomUUID())
        disposables.add(scope.launch {
            val entry = WebSocketFactory(OkHttpClient(), url).create(this, listOf("{\"type\":\"connection_init\"}", start))
            for (event in entry.events) {
                val frame = event.message?.text?.let { JsonParser.parseString(it).asJsonObject } ?: continue
                if (frame.get("type")?.asString == "data") BadgeSubscriptions.parseSubscriptionBadge(frame.get("payload").toString())?.let(::publish)
            }
            listening = false
        })
    }

    fun publish(count: BadgeCount) {
        counts[count.classId to count.type] = count
        badgeCounter.increment()
        updates.tryEmit(count)
    }

    private fun typeOf(type: String): BadgeType = BadgeType.valueOf(type.uppercase())
}
