package app.data.models

/** A value with the time (ms) it was taken at and how long (ms) it stays current (0: not current). */
data class TimestampedValue(
    val value: Any?,
    val timestamp: Long = System.currentTimeMillis(),
    val duration: Long = 0L,
)
