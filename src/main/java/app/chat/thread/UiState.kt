package app.chat.thread

/**
 * The states carry no data, so each one is a single shared instance.
 */
sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
    object Empty : UiState()
    object Content : UiState()

    /** The options of a message (MessageOptionsBottomSheetDialog), as MessageOptionHandler acts on them. */
    companion object {
        /** Fetches the translation (MessageIdAction). */
        val TranslateWithGoogle: UiState = Empty
        /** Shows the original text again (MessageUpdate: Event.MessageEdited). */
        val ShowOriginalLanguage: UiState = Content
        /** Report or remove the flag (MessageDelete: Event.MessageDeleted); the thread picks by isFlagged. */
        val ReportMessage: UiState = Loading
        val RemoveMessageFlag: UiState = Loading
        val Default: UiState = TranslateWithGoogle
        val Alternate: UiState = ShowOriginalLanguage
    }
}
