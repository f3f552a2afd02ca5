package com.branelor.app.submission.ui

/** One row of the submission history: who, what, and the "date at time" [label]. */
data class SubmissionHistoryItem(
    val id: String,
    val ownerName: String,
    val data: SubmissionHistoryDataUI,
    val label: String
)
