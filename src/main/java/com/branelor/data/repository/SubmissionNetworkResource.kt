/*
 * Turns the repository's history request into a cold flow. Each collection emits a loading state,
 * makes one request, and then emits either the mapped domain history or the error's message and
 * code without data. map converts the network objects and fills each missing string with an empty
 * one.
 */
package com.branelor.data.repository

import com.branelor.app.assignments.Attachment2
import com.branelor.data.Resource
import com.branelor.data.submission.SubmissionHistories
import com.branelor.data.submission.SubmissionHistoryData
import com.branelor.data.submission.SubmissionHistoryEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The history of the submission [submissionId], loaded from the server (nothing is kept on disk). */
class SubmissionNetworkResource(
    private val repository: SubmitAssignmentRepository,
    private val submissionId: String
) {
    val flow: Flow<Resource<SubmissionHistories>> = flow {
        emit(Resource.LoadingResource())
        // A loading result adds nothing, so the first loading state stays the last value emitted.
        when (val result = repository.getSubmissionHistory(submissionId)) {
            is Resource.ResourceSuccess -> emit(Resource.ResourceSuccess(map(result.data)))
            is Resource.ErrorResource -> emit(Resource.ErrorResource(message = result.message, code = result.code))
            is Resource.LoadingResource -> Unit
        }
    }

    /**
     * A missing id falls back to the requested submissionId, and a missing list maps to an empty
     * history.
     */
    private fun map(dto: submissions.SubmissionHistories) = SubmissionHistories(
        dto.submissionId ?: submissionId,
        dto.submissionHistories.orEmpty().map { history ->
            val message = history.message
            // createdAt fills both date fields of the data and the entry's own date. The last data
            // field is always empty.
            SubmissionHistoryEntry(
                history.id.orEmpty(),
                message?.author.orEmpty(),
                SubmissionHistoryData(
                    message?.status.orEmpty(),
                    message?.attachments.orEmpty().map {
                        // The fields url and flagged are renamed to publicUrl and isFlagged.
                        Attachment2(id = it.id, fileName = it.fileName, publicUrl = it.url, mimeType = it.mimeType, isFlagged = it.flagged)
                    },
                    message?.content.orEmpty(),
                    history.createdAt.orEmpty(),
                    history.createdAt.orEmpty(),
                    ""
                ),
                history.createdAt.orEmpty()
            )
        }
    )
}
