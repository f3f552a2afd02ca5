package dto

/** Body of the "mark thread read" request. */
data class MarkAsReadRequestDto(val threadId: String?)
