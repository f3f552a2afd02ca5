package app.data.models

import models.FormsUiState

/**
 * A value with the time (ms) it was taken at and how long (ms) it stays current (0: not current).
 * A school as the menus show it is one too: its name as value, its id, its position as order and
 * its sections as menu items.
 */
data class TimestampedValue(
    val value: Any?,
    val timestamp: Long = System.currentTimeMillis(),
    val duration: Long = 0L,
    val id: Long = 0,
    val order: Int = 0,
    val menuItems: List<FormsUiState> = emptyList(),
)
