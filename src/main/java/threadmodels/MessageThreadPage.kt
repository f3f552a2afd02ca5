package threadmodels

import com.branelor.chat.message_thread.provider.domain.models.Message

/** One page of a thread's messages and the cursor of the next page. */
data class MessageThreadPage(val cursor: String?, val messages: List<Message>)
