package app.chat.thread

import app.core.Event as Resource
import com.branelor.minidokaid.R

/**
 * Publishes the failed-send banner text as a string resource id.
 */
internal fun MessagesThreadViewModel.showMessageFailedToSendErrorBanner() {
    _resultState.value = Resource(R.string.error_banner_content)
}
