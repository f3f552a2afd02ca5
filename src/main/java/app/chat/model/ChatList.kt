/*
 * Holds one page of chat threads with tokens and totals for paging.
 */
package app.chat.model

data class ChatList(
    val chatThreads: List<Chat> = emptyList(),
    val nextPageToken: String = "",
    val previousPageToken: String = "",
    val totalCount: Int = 0,
    val totalPages: Int = 0
) {
    /**
     * This is only another name for chatThreads.
     */
    val chats: List<Chat> get() = chatThreads
}
