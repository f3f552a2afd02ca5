/*
 * Loads one assessment's graded answers for the screen and exposes them as LiveData, with one-shot
 * events for a snackbar message and for closing the screen. getGradedItem runs the request in the
 * view model's scope; each call starts its own load, and each load that finishes sets the list.
 */
package gradedassessment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.Event
import app.ui.NavigationViewModel
import assessment.AssessmentApi
import kotlinx.coroutines.launch
import results.AnswerResult

/** The graded questions of one of the student's assessments. */
class GradedAssessmentViewModel(private val assessmentApi: AssessmentApi) : NavigationViewModel() {

    private val mutableGradedItems = MutableLiveData<List<AnswerResult>>()
    val gradedItems: LiveData<List<AnswerResult>> = mutableGradedItems

    private val mutableSnackbarMessage = MutableLiveData<Event<String>>()
    val snackbarMessage: LiveData<Event<String>> = mutableSnackbarMessage

    private val mutableCloseScreen = MutableLiveData<Event<Unit>>()
    val closeScreen: LiveData<Event<Unit>> = mutableCloseScreen

    /** Loads the results of [assessmentId]; a failed load shows its message and closes the screen. */
    fun getGradedItem(assessmentId: String) {
        viewModelScope.launch {
            // Any exception from the request, including a network failure, becomes a null response
            // and is handled below like an unsuccessful one.
            val response = try {
                assessmentApi.fetchStudentResults(assessmentId)
            } catch (e: Exception) {
                null
            }
            // Results are null when the response is missing or unsuccessful, has no body, or its
            // body has no results; an empty list still counts and empties the screen's list.
            val results = response?.takeIf { it.isSuccessful }?.body()?.results
            if (results == null) {
                // The server's status message is used when it is not empty; otherwise the fixed
                // text is shown.
                mutableSnackbarMessage.value = Event(response?.message()?.takeIf { it.isNotEmpty() } ?: "Could not load the results")
                mutableCloseScreen.value = Event(Unit)
                return@launch
            }
            mutableGradedItems.value = results.map {
                AnswerResult(
                    it.questionId.orEmpty(), it.question.orEmpty(), it.answer.orEmpty(), it.correctAnswer.orEmpty(),
                    it.earnedPoints ?: 0, it.totalPoints ?: 0
                )
            }
        }
    }
}
