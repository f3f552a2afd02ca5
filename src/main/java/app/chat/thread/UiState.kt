package app.chat.thread

/**
 * The states carry no data, so each one is a single shared instance.
 */
sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
    object Empty : UiState()
    object Content : UiState()
}
