package app.extensions

/** Null-safe checks called in the StringUtils.x(...) form (also imported as Extensions). */
object StringUtils {
    fun isTrue(value: Boolean?): Boolean = value == true

    fun isNull(value: Any?): Boolean = value == null

    fun isNotNull(value: Any?): Boolean = value != null

    fun orZero(value: Int?): Int = value ?: 0

    fun isNullOrZero(value: Number?): Boolean = value == null || value.toLong() == 0L

    fun hasValue(value: String?): Boolean = !value.isNullOrEmpty()

    /**
     * True when [second] is a value that [first] does not hold yet: its one caller,
     * UpdateFcmTokenJob, writes the new push token (and flags a new notification device) only then.
     */
    fun differs(first: String?, second: String?): Boolean = first != second
}
