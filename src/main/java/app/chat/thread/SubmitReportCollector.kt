package app.chat.thread

import com.branelor.data.Resource as Resource2

internal fun MessagesThreadViewModel.submitReportResult(response: Resource2<Boolean>) {
  // Only success and error clear isLoading. Any other state leaves both fields unchanged.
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
