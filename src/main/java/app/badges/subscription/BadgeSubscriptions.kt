/*
 * Converts badge JSON from a subscription into BadgeCount values and builds the JSON message that
 * starts that subscription. parseBadgeList expands a map of class id to BadgeDTO into three counts
 * per class. parseSubscriptionBadge reads one pushed update in two passes, because the badge
 * counts arrive as a JSON string nested inside the outer payload. buildSubscriptionRequest writes
 * the "start" message with the host, token and query. The functions share no state, and each parse
 * creates its own Gson instance.
 */
package app.badges.subscription

import app.badges.model.BadgeCount
import app.badges.model.BadgeType
import com.branelor.app.extensions.toCountString
import com.branelor.badges.remote.models.BadgeDTO
import com.branelor.badges.remote.models.SubscriptionBadges
import com.branelor.badges.remote.models.SubscriptionPayload
import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import com.google.gson.reflect.TypeToken
import java.io.StringWriter
import java.util.UUID

object BadgeSubscriptions {

    /**
     * Any value that is not a String, null included, gives an empty list. A String is read as an
     * object keyed by class id, and each entry yields three counts in the order classwork,
     * messages, stream, all with that key as the class id; e.g. two classes give six items.
     */
    @JvmStatic
    fun parseBadgeList(value: Any?): List<BadgeCount> =
        if (value is String) {
            val type = object : TypeToken<Map<String?, BadgeDTO?>?>() {}.type
            val badgesMap: Map<String, BadgeDTO> = Gson().fromJson(value.toString(), type)
            val badgesToReturn: ArrayList<BadgeCount> = ArrayList()
            badgesMap.forEach {
                badgesToReturn.add(
                    BadgeCount(
                        it.value.classwork,
                        it.key,
                        BadgeType.CLASSWORK
                    )
                )
                badgesToReturn.add(BadgeCount(it.value.messages, it.key, BadgeType.MESSAGES))
                badgesToReturn.add(BadgeCount(it.value.stream, it.key, BadgeType.STREAM))
            }
            badgesToReturn
        } else emptyList()


    /**
     * Returns null when data or userBadges is absent, or when badge_type is anything other than
     * "messages", "stream" or "classwork". A missing classId falls back to an empty class id
     * instead of failing.
     */
    @JvmStatic
    fun parseSubscriptionBadge(subscriptionMessage: String): BadgeCount? {
        val json = Gson().fromJson(subscriptionMessage, SubscriptionPayload::class.java)
        return json?.data?.userBadges?.let { badges ->
            val subscriptionBadges: SubscriptionBadges? =
                Gson().fromJson(badges.data, SubscriptionBadges::class.java)
            // Only the count named by badge_type is used; e.g. "stream" gives a STREAM count built
            // from subscriptionBadges.stream, and the messages and classwork values in the same
            // update are dropped.
            when (badges.badgeType) {
                "messages" -> BadgeCount(
                    subscriptionBadges?.messages.toCountString(),
                    badges.classId ?: "",
                    BadgeType.MESSAGES
                )
                "stream" -> BadgeCount(
                    subscriptionBadges?.stream.toCountString(),
                    badges.classId ?: "",
                    BadgeType.STREAM
                )
                "classwork" -> BadgeCount(
                    subscriptionBadges?.classwork.toCountString(),
                    badges.classId ?: "",
                    BadgeType.CLASSWORK
                )
                else -> null
            }
        }
    }

    /**
     * The message holds the UUID as id, type "start", and a payload carrying host and token under
     * extensions.authorization, the subscription query, and a data field. JsonWriter escapes every
     * value it writes, so the query text and the data string both reach the receiver as plain JSON
     * strings.
     */
    @JvmStatic
    fun buildSubscriptionRequest(
        clientId: String,
        userId: String,
        token: String,
        host: String,
        id: UUID
    ): String {
        val buffer = StringWriter()
        // use closes the writer after the last endObject; every beginObject must be paired,
        // because closing an unfinished document makes JsonWriter throw.
        JsonWriter(buffer).use { writer ->
            writer.beginObject()
            writer.name("id"); writer.value(id.toString())
            writer.name("type"); writer.value("start")
            writer.name("payload")
            writer.beginObject()
            writer.name("extensions"); writer.beginObject()
            writer.name("authorization"); writer.beginObject()
            writer.name("host"); writer.value(host)
            writer.name("Authorization"); writer.value(token)
            writer.endObject()
            writer.endObject()
            writer.name("query")
            writer.value(
                "subscription onUpdateUserBadges(\$userId: String!, \$clientId: String!) {" +
                        "  onUpdateUserBadges(user_id: \$userId, client_id: \$clientId) {" +
                        "    badges\n" +
                        "    class_id\n" +
                        "    badge_type\n" +
                        "    __typename\n" +
                        "  }\n" +
                        "}\n"
            )
            // data repeats the same query together with the clientId and userId variables as JSON
            // text built by hand, and writer.value then escapes that whole text once more as a
            // single string value.
            writer.name("data")
            writer.value(
                "{\"query\":" +
                        "\"subscription onUpdateUserBadges(\$userId: String!, \$clientId: String!) {\\n" +
                        "  onUpdateUserBadges(user_id: \$userId, client_id: \$clientId) {\\n" +
                        "    badges\\n" +
                        "    class_id\\n" +
                        "    badge_type\\n" +
                        "    __typename\\n" +
                        "  }\\n" +
                        "}\\n\"," +
                        "\"variables\":" +
                        "{\"clientId\":\"${clientId}\",\"userId\":\"${userId}\"}" +
                        "}"
            )
            writer.endObject()
            writer.endObject()
        }
        // buffer holds the finished object only after use has closed the writer.
        return buffer.toString()
    }
}
