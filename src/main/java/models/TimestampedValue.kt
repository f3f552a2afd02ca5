package models

/**
 * The current school as the sections menu takes it: its menu entries ([menuItems]) and the time
 * (ms) they were taken at; a zero [timestamp] marks a value not loaded yet.
 */
data class TimestampedValue(
    val menuItems: List<FormsUiState>,
    val timestamp: Long = System.currentTimeMillis(),
)
