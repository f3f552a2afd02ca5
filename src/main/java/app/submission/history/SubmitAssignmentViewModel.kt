package app.submission.history

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import assignments.AssignmentsRepository
import com.branelor.app.assignments.Attachment2 as Attachment
import attachments.AttachmentsRepository
import auth.AuthRepository
import rooms.classes.ClassesRepository
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.minidokaid.R
import app.core.Event as Resource
import com.branelor.app.extensions.orFalse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import messages.thread.MessagesThreadRepository
import rooms.RoomsInfoRepository
import com.branelor.data.repository.SubmitAssignmentRepository
import submissionform.FormState
import app.ui.ObservableBindingViewModel

/**
 * Holds the state for submitting an assignment: comment, attachments, selection and submit flags.
 * One-off view events go out through shared flows.
 */
class SubmitAssignmentViewModel constructor(
    val application: Application,
    val authRepository: AuthRepository,
    val submitAssignmentRepository: SubmitAssignmentRepository,
    val classesRepository: ClassesRepository,
    val messageThreadRepository: MessagesThreadRepository,
    roomsInfoRepository: RoomsInfoRepository,
    val mapper: SubmissionMapper,
    val attachmentsRepository: AttachmentsRepository,
    val assignmentsRepository: AssignmentsRepository
) : ObservableBindingViewModel() {


    sealed class ViewEvent {
        object MessageSentEvent : ViewEvent()
        object DismissEvent : ViewEvent()
    }

    /**
     * Read once at construction, so later updates to userInfo are not seen by this ViewModel.
     */
    val roomInfo = roomsInfoRepository.userInfo.value

    val mutableHasUnsavedChanges = MutableLiveData<Boolean>()
    val hasUnsavedChanges: MutableLiveData<Boolean> = mutableHasUnsavedChanges

    val mutableIsSubmitDisabled = MutableLiveData<Boolean>()
    val isSubmitDisabled: MutableLiveData<Boolean> = mutableIsSubmitDisabled

    val mutableSelectedIndex = MutableLiveData<Int>()
    val selectedIndex: MutableLiveData<Int> = mutableSelectedIndex

    /**
     * With no replay and a one-slot buffer that drops the newest, emit never suspends. An event
     * sent while no one collects is lost, and one sent while the slot is full is dropped.
     */
    private val mutableMessageSent = MutableSharedFlow<ViewEvent>(0, 1, BufferOverflow.DROP_LATEST)
    val messageSent: SharedFlow<ViewEvent> = mutableMessageSent.asSharedFlow()

    val mutableAssignment: MutableStateFlow<AssignmentUI> = MutableStateFlow(AssignmentUI())
    val assignment: LiveData<AssignmentUI> = mutableAssignment.asLiveData()

    val mutableIsSubmitInProgress = MutableLiveData<Boolean?>()
    val isSubmitInProgress = mutableIsSubmitInProgress

    private val mutableTitle = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title: LiveData<String> = mutableTitle.asLiveData()

    val mutableSubmitMode =
        MutableLiveData<SubmitMode?>(SubmitMode.TurnIn)

    val mutableViewState = MutableLiveData<SubmissionViewState>()
    val viewState: MutableLiveData<SubmissionViewState> = mutableViewState
    val mutableCommentInput = MutableLiveData<String?>()
    val mutableTitleInput = MutableLiveData<String>()
    private val mutableAttachments = MutableStateFlow<List<Attachment>>(emptyList())
    val attachments: LiveData<List<Attachment>> = mutableAttachments.asLiveData()

    var formState = FormState()
        private set

    private val unusedLiveData = MutableLiveData<Any>()

    fun updateHasUnsavedChanges() {
        // A null comment input counts as empty, so a blank saved comment and no input mean no
        // change. Attachments are compared as whole lists, so the same items in a different order
        // count as a change.
        mutableHasUnsavedChanges.i((formState.comment != (mutableCommentInput.d() ?: "") || formState.attachments != (attachments.d()
            ?: emptyList())))
    }

    private val mutableShowConfirmation = MutableLiveData<Resource<Boolean>>()
    val showConfirmation: MutableLiveData<Resource<Boolean>> = mutableShowConfirmation

    internal val mutableRefreshEvents = MutableSharedFlow<ViewEvent>(0, 1, BufferOverflow.DROP_LATEST)

    val currentUser = authRepository.currentUser.asLiveData()

    val mutableSelectedPosition = MutableLiveData(-1)
    val selectedPosition = mutableSelectedPosition

    val messageText = MutableStateFlow("")
    private val mutableSubmission = MutableLiveData<SubmissionUI>()
    private val mutableIsLoading = MutableLiveData(false)
    private val isLoading = mutableIsLoading

    override fun onCleared() {
        // messageText holds the chat thread id set when a thread is opened, so the socket is
        // stopped only if a thread was opened.
        messageText.value?.takeIf { it.isNotEmpty() }?.let(messageThreadRepository::stopSocket)
    }

    // Deletes the attachments with status 2 unless a submission is in progress
    fun discardAttachments() {
        // A null in-progress flag counts as false.
        if (!isSubmitInProgress.d().orFalse()) {
            attachments.d()?.takeIf { it.isNotEmpty() }?.let { list ->
                val uploadedIds = list.filter { it.status == 2 }.map { it.id }
                // Launched in GlobalScope, so the deletion is not cancelled when this ViewModel is
                // cleared.
                attachmentsRepository.deleteAttachments("assignments", uploadedIds).launchIn(GlobalScope)
            }
        }
    }

    fun messageSentSuccessfully() {
        viewModelScope.launch { mutableMessageSent.emit(ViewEvent.MessageSentEvent) }
    }


    fun onIndexSelected(index: Int) {
        mutableIsSubmitDisabled.i(false)
        mutableSelectedIndex.i(index)
    }

    fun showSubmitConfirmation() {
        mutableShowConfirmation.k(Resource(true))
    }

    fun submitAssignment(submission: SubmissionUI) {
        mutableSubmission.k(submission)
        // The due date is read from the assignment state at the moment of navigation.
        val dueDate = mutableAssignment.value.dueDate
        navigate(ViewSubmissionHistoryArgs(submission, dueDate))
    }
}
