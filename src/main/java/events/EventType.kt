package events

/** The classwork filters; [filter] is the `filter` value of `v1/classes/.../classwork`. */
enum class EventType(val filter: String) {
    FILTER_CREATED("created"),
    FILTER_SUBMITTED("submitted")
}
