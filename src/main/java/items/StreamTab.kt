package items

/** The filter tabs of a class stream; [streamType] is the `stream_type` the server filters by. */
enum class StreamTab(val streamType: String) {
    ALL_POSTS(""),
    ANNOUNCEMENTS("announcement"),
    CLASSWORK("classwork")
}
