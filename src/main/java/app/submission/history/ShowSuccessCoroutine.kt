package app.submission.history

internal suspend fun SubmitAssignmentViewModel.showSuccess() {
    // Success is reported only by emitting DismissEvent through the view events.
    mutableViewEvent.emit(SubmitAssignmentViewModel.ViewEvent.DismissEvent)
}
