package com.branelor.data.submission

import com.branelor.app.assignments.Attachment2

/** The steps of one submission's history, oldest first. */
data class SubmissionHistories(
    val submissionId: String,
    val histories: List<SubmissionHistoryEntry>
)

/** One step: who did it ([ownerName]), what it held ([data]) and when ([timeStamp], ISO). */
data class SubmissionHistoryEntry(
    val id: String,
    val ownerName: String,
    val data: SubmissionHistoryData,
    val timeStamp: String
)

data class SubmissionHistoryData(
    val status: String,
    val attachments: List<Attachment2>,
    val comment: String,
    val createdAt: String,
    val updatedAt: String,
    val grade: String
)
