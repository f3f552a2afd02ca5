/*
 * Groups a thread repository and a message mapper into one value.
 */
package app.chat.messages

import app.chat.thread.MessageMapper
import messages.thread.MessagesThreadRepository

class MessagesListDependencies constructor(
    val repository: MessagesThreadRepository,
    val mapper : MessageMapper
)
