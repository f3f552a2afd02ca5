package messages

import app.binding.MessageItemBinding

/** The chat thread's message rows, as the dispatchers reach them (FragmentObserver kind 11). */
class MessagesAdapter {
    /** One message's row: its binding shows the message it is handed. */
    class MessageHolder(val binding: MessageItemBinding.MessageItemBinding3)
}
