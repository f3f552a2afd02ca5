/*
 * Receives each Resource from the submission flow. Only a success is mapped into
 * SubmissionHistoryItem rows and posted to the view model. Every other state is ignored, which
 * leaves the last posted list in place.
 */
package app.submission.history

import com.branelor.app.extensions.getJustDate
import com.branelor.app.extensions.getTime
import com.branelor.app.submission.ui.SubmissionHistoryDataUI
import com.branelor.app.submission.ui.SubmissionHistoryItem
import com.branelor.data.Resource
import com.branelor.data.submission.SubmissionHistories
import kotlinx.coroutines.flow.FlowCollector

class SetSubmissionCollector(private val viewModel: AssignmentSubmissionViewModel) :
    FlowCollector<Resource<SubmissionHistories>> {
    override suspend fun emit(value: Resource<SubmissionHistories>) {
        when (value) {
            is Resource.ResourceSuccess -> {
                val submissionHistories = value.data
                val histories = ArrayList<SubmissionHistoryItem>()
                // map is used only for its side effect here, so each history is appended in source
                // order, and an empty source posts an empty list.
                submissionHistories.histories.map {
                    // Each row's label joins the timestamp's date and time with the word " at ".
                    histories.add(
                        SubmissionHistoryItem(
                            it.id,
                            it.ownerName,
                            SubmissionHistoryDataUI(
                                it.data.status,
                                it.data.attachments,
                                it.data.comment,
                                it.data.createdAt,
                                it.data.updatedAt,
                                it.data.grade,
                            ),
                            "${it.timeStamp.getJustDate(true)} at ${it.timeStamp.getTime()}"
                        )
                    )
                }
                // postValue allows posting from any thread. If several posts happen before the
                // main thread runs, observers see only the last list.
                viewModel.mutableSubmissionHistories.postValue(histories)
            }

            else -> {}
        }
    }
}
