package app.submission.history

/** A row of the submission history, under the name the history's list observer uses. */
typealias SubmissionListItem = com.branelor.app.submission.ui.SubmissionHistoryItem
