/*
 * Defines room kinds, each holding its string keys, and a Gson-mapped record of class, thread and
 * resource ids.
 */
package app.callbacks

import com.google.gson.annotations.SerializedName

object ChatRooms {

    enum class RoomType(vararg keys: String) {
        CHAT("rooms_chat"),
        CLASSWORK("rooms_classwork"),
        STREAM("rooms_announcement");

        /**
         * Keeps the keys in declared order; each kind here passes one.
         */
        val names: List<String> = listOf(*keys)

        companion object
    }

    data class Content(
        @SerializedName("class_id") val classId: String,
        @SerializedName("chat_thread_id") val threadId: String,
        @SerializedName("resource_id") val resourceId: String,
    )
}
