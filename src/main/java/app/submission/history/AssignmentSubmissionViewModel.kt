/*
 * Holds the submission-history state for a screen. setSubmission reads submissionId, so that field
 * must be set before the call. It builds a SubmissionNetworkResource for that id and collects its
 * flow, and SetSubmissionCollector posts the mapped list into mutableSubmissionHistories.
 */
package app.submission.history

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branelor.app.submission.ui.SubmissionHistoryItem
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import app.ui.NavigationViewModel
import com.branelor.data.repository.SubmissionNetworkResource
import com.branelor.data.repository.SubmitAssignmentRepository
import kotlinx.coroutines.launch

class AssignmentSubmissionViewModel(
    private val submitAssignmentRepository: SubmitAssignmentRepository,
    private val assignmentSubmissionMapper: SubmissionMapper
) : NavigationViewModel() {

    val mutableSubmissionHistories = MediatorLiveData<List<SubmissionHistoryItem>>()

    private val mutableAssignment = MutableLiveData(AssignmentUI())

    val submission = MutableLiveData<SubmissionUI>()

    var submissionId = ""

    val mutableAssignmentDueDate = MutableLiveData<String>()

    /**
     * This is the same LiveData object as mutableAssignmentDueDate, so it is not a read-only view,
     * and writes through either name reach the same observers.
     */
    val assignmentDueDate = mutableAssignmentDueDate

    fun setSubmission() {
        // Collection stops when the view model is cleared. Each call starts another collection
        // alongside any running one.
        viewModelScope.launch {
            SubmissionNetworkResource(submitAssignmentRepository, submissionId)
                .flow
                .collect(SetSubmissionCollector(this@AssignmentSubmissionViewModel))
        }
    }
}
