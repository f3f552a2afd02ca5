package com.branelor.app.submission.ui

import com.branelor.app.assignments.Attachment2

/** What one step of a submission's history holds. */
data class SubmissionHistoryDataUI(
    val status: String,
    val attachments: List<Attachment2>,
    val comment: String,
    val createdAt: String,
    val updatedAt: String,
    val grade: String
)
