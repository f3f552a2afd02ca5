package app.submission.history

/**
 * Reordering constants changes their ordinal values and comparison order.
 */
enum class SubmitMode {
  Submit,
  Resubmit,
  MarkAsDone;

  // The modes under the names the submit button's observer uses.
  companion object {
    val SUBMIT get() = Submit
    val RESUBMIT get() = Resubmit
    val MARK_AS_DONE get() = MarkAsDone
  }
}
