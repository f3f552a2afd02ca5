package app.data.models

/** A value with the time (ms) it was taken at. */
data class TimestampedValue(
    val value: Any?,
    val timestamp: Long = System.currentTimeMillis(),
)
