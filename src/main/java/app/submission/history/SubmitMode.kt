package app.submission.history

/**
 * Reordering constants changes their ordinal values and comparison order.
 */
enum class SubmitMode {
  Submit,
  Resubmit,
  MarkAsDone
}
