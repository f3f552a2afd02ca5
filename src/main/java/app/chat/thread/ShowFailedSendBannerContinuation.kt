/*
 * Posts the failed-to-send banner text as a one-off event on the view model. The class wraps that
 * call in a suspend function object that a coroutine can run with its scope.
 */
package app.chat.thread

import app.core.Event as Resource
import com.branelor.minidokaid.R
import kotlinx.coroutines.CoroutineScope

internal fun MessagesThreadViewModel.showMessageFailedToSendErrorBanner() {
    _resultState.value = Resource(R.string.error_banner_content)
}

/** [showMessageFailedToSendErrorBanner] as a coroutine block; the second argument is not used. */
class ShowFailedSendBannerContinuation(
    private val viewModel: MessagesThreadViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.showMessageFailedToSendErrorBanner()
}
