/*
 * Turns the result of a report request into the view model's report status and ends the loading
 * state. The collector class passes each emitted result to that handler.
 */
package app.chat.thread

import com.branelor.data.Resource as Resource2

internal fun MessagesThreadViewModel.submitReportResult(response: Resource2<Boolean>) {
  // Only success and error results change anything. Any other Resource leaves errorEvent and
  // isLoading as they were, so loading stays on until a final result arrives.
  when (response) {
    is Resource2.ResourceSuccess -> {
      errorEvent.value = MessagesThreadViewModel.ReportStatus.Success
      isLoading.value = false
    }
    is Resource2.ErrorResource -> {
      errorEvent.value = MessagesThreadViewModel.ReportStatus.Error
      isLoading.value = false
    }
    else -> {
    }
  }
}

/**
 * Hands each answer of the report request to [viewModel]: collected by the report screen's submit
 * button.
 */
class SubmitReportCollector(
  private val viewModel: MessagesThreadViewModel,
  @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (Resource2<Boolean>) -> Unit {
  override suspend fun invoke(response: Resource2<Boolean>) = viewModel.submitReportResult(response)
}
