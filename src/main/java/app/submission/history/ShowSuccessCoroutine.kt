package app.submission.history

internal suspend fun SubmitAssignmentViewModel.showSuccess() {
    // Success is reported only by emitting DismissEvent through mutableIsSubmitInProgress.
    mutableIsSubmitInProgress.emit(SubmitAssignmentViewModel.ViewEvent.DismissEvent)
}
