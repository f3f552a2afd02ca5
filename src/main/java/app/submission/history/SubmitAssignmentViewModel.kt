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
import app.ui.MessageMapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDirections
import app.chat.model.Participant
import com.branelor.app.extensions.toIsoUtcString
import com.branelor.chat.message_thread.provider.domain.models.Message as ChatMessage
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO
import com.branelor.data.Resource as Resource2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import androidx.lifecycle.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import messages.thread.CreateChatThreadResource
import submission.SubmissionModel
import submission.SubmissionUpload
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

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

    val mutableTitle = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title: LiveData<String> = mutableTitle.asLiveData()

    val mutableSubmitMode =
        MutableLiveData<SubmitMode?>(SubmitMode.Submit)

    val mutableViewState = MutableLiveData<SubmissionViewState>()
    val viewState: MutableLiveData<SubmissionViewState> = mutableViewState
    val mutableCommentInput = MutableLiveData<String?>()
    val mutableTitleInput = MutableLiveData<String>()
    val mutableAttachments = MutableStateFlow<List<Attachment>>(emptyList())
    val attachments: LiveData<List<Attachment>> = mutableAttachments.asLiveData()

    var formState = FormState()
        private set

    private val unusedLiveData = MutableLiveData<Any>()

    fun updateHasUnsavedChanges() {
        // A null comment input counts as empty, so a blank saved comment and no input mean no
        // change. Attachments are compared as whole lists, so the same items in a different order
        // count as a change.
        mutableHasUnsavedChanges.postValue((formState.comment != (mutableCommentInput.value ?: "") || formState.attachments != (attachments.value
            ?: emptyList<Attachment>())))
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

    // Deletes the attachments with status 2 that are not part of the saved submission, unless a
    // submission is in progress
    fun discardAttachments() {
        // A null in-progress flag counts as false.
        if (!isSubmitInProgress.value.orFalse()) {
            attachments.value?.takeIf { it.isNotEmpty() }?.let { list ->
                val uploadedIds = list.filter { it.status == 2 && it !in formState.attachments }.map { it.id }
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
        mutableIsSubmitDisabled.postValue(false)
        mutableSelectedIndex.postValue(index)
    }

    fun hideLoading() {
        mutableIsLoading.value = false
    }

    fun showSubmitConfirmation() {
        mutableShowConfirmation.setValue(Resource(true))
    }

    fun submitAssignment(submission: SubmissionUI) {
        mutableSubmission.setValue(submission)
        // The due date is read from the assignment state at the moment of navigation.
        val dueDate = mutableAssignment.value.dueDate
        navigate(ViewSubmissionHistoryArgs(submission, dueDate))
    }

    /** The submission of the loaded assignment, as the student edits it. */
    var currentSubmission: SubmissionModel? = null

    /** The signed-in user (whether they may only view the work). */
    val userRepository: AuthRepository get() = authRepository

    val mutableIsTurnedIn = MutableStateFlow(false)
    val isTurnedIn: LiveData<Boolean> = mutableIsTurnedIn.asLiveData()

    val mutableCanMessageTeacher = MutableStateFlow(false)

    internal val mutableViewEvent = MutableSharedFlow<ViewEvent>(0, 1, BufferOverflow.DROP_LATEST)
    val viewEvent: SharedFlow<ViewEvent> = merge(mutableViewEvent, messageSent).shareIn(viewModelScope, SharingStarted.Eagerly)

    private val mutableMessage = MutableLiveData<Resource<Int>>()
    /** One-off messages (string ids) for the screen to show. */
    val message: LiveData<Resource<Int>> = mutableMessage

    private val mutableToggleFTUB = MutableLiveData<Resource<Boolean>>()
    /** Whether the first-time-use banner is to be shown. */
    val toggleFTUB: LiveData<Resource<Boolean>> = mutableToggleFTUB
    val isFtubVisible = MutableLiveData(false)

    private val mutableScreenView = MutableLiveData<Resource<ScreenView>>()
    val screenView: LiveData<Resource<ScreenView>> = mutableScreenView

    val messageThreadUiModel: LiveData<MessageThreadUiModel> = mutableCanMessageTeacher.map { MessageThreadUiModel(it) }.asLiveData()

    private val mutableAssignmentNavigationEvent = MutableLiveData<Resource<(FragmentActivity, SubmitAssignmentViewModel, View) -> Boolean>>()
    /** An action of the screen (open the attachment picker, show the submission information); true resets the attachment views. */
    val assignmentNavigationEvent: LiveData<Resource<(FragmentActivity, SubmitAssignmentViewModel, View) -> Boolean>> = mutableAssignmentNavigationEvent

    val connectSisLmsNavigation = MutableLiveData<Resource<NavDirections>>()
    val teacherAvatarNavigation = MutableLiveData<Resource<NavDirections>>()

    private val mutableEnqueWorkRequest = MutableSharedFlow<String>(0, 1, BufferOverflow.DROP_OLDEST)
    /** Ids of stored messages for the background worker to send. */
    val enqueWorkRequest: SharedFlow<String> = mutableEnqueWorkRequest.asSharedFlow()

    private val mutableMessageSubmitted = MutableLiveData<Boolean>()
    val messageSubmitted: LiveData<Boolean> = mutableMessageSubmitted

    val uiModel: LiveData<UiModel> = mutableAssignment.map { UiModel(it.id.isNotEmpty()) }.asLiveData()

    /** The screen's view of the assignment: hidden once it is archived. */
    data class ScreenView(val hasSubmitted: Boolean = false, val isArchived: Boolean = false, var isScreenVisible: Boolean = true)

    data class MessageThreadUiModel(val canSendMessages: Boolean)

    data class UiModel(val isActive: Boolean)

    fun loadAssignment(assignmentId: String) {
        mutableIsLoading.value = true
        // The screen loads again when it shows again (back from the attachment viewer): the
        // student's comment and picks of this assignment are kept.
        val reload = mutableAssignment.value.id == assignmentId
        viewModelScope.launch {
            setAssignment(assignmentId)
            mutableIsLoading.value = false
            mutableScreenView.value = Resource(ScreenView(isArchived = mutableAssignment.value.status == "archived"))
            if (reload) return@launch
            formState = FormState(currentSubmission?.text.orEmpty(), mutableAssignment.value.submission.content.attachments)
            mutableCommentInput.value = currentSubmission?.text
            mutableAttachments.value = mutableAssignment.value.submission.content.attachments
        }
    }

    fun showMessage(message: Int) {
        mutableMessage.value = Resource(message)
    }

    fun showFilePickerDialog() {
        // The attachment picker sheet opens over the screen (DispatchingClickListener kind 0).
        mutableAssignmentNavigationEvent.value = Resource { _, _, view -> DispatchingClickListener(0, FragmentManager.findFragment(view)).onClick(view); true }
    }

    /** The student's work (its attachments list) opens the history of the loaded submission. */
    fun showSubmissionInformation() = submitAssignment(mutableAssignment.value.submission)

    fun setFtubViewSettings(show: Boolean) {
        isFtubVisible.value = show
    }

    /** Turns in the text and attachments: the server stores them, then the success event. */
    fun turnIn() {
        val submission = currentSubmission ?: return
        mutableIsSubmitInProgress.value = true
        mutableViewState.value = SubmissionViewState.SUBMITTING
        val uploads = mutableAttachments.value.mapNotNull { it.id }.map { SubmissionUpload(it) }
        viewModelScope.launch {
            val result = submitAssignmentRepository.turnIn(
                mapper.mapSubmission(submission.copy(text = mutableCommentInput.value.orEmpty(), attachments = uploads))
            )
            mutableIsSubmitInProgress.value = false
            if (result is Resource2.ResourceSuccess) {
                mutableIsTurnedIn.value = true
                mutableViewState.value = SubmissionViewState.TURNED_IN
                formState = FormState(mutableCommentInput.value.orEmpty(), mutableAttachments.value)
                showSuccess()
            } else {
                mutableViewState.value = SubmissionViewState.EDITING
                showMessage(R.string.error_banner_content)
            }
        }
    }

    /**
     * Asks the teacher [text]: a thread with the teacher is opened in the class, the message is
     * stored there, and its id goes to the background worker that sends it.
     */
    fun sendMessage(text: String) {
        val classId = classesRepository.currentClassStateFlow.value.data.classId
        val teacherId = mutableAssignment.value.teacher.userId
        viewModelScope.launch {
            CreateChatThreadResource(messageThreadRepository, classId, listOf(teacherId)).flow.collect { result ->
                if (result is Resource2.ResourceSuccess) {
                    val message = ChatMessage(
                        id = UUID.randomUUID().toString(), deliveryId = "", chatThreadId = result.data.id,
                        createdAt = toIsoUtcString(Calendar.getInstance(TimeZone.getTimeZone("UTC")).time), status = 1,
                        isFlagged = false, flagDetails = FlagDetailsDTO(), content = text, messageAttachments = emptyList(),
                        createdBy = Participant(roomInfo.id, roomInfo.userId, roomInfo.firstName, roomInfo.lastName, roomInfo.avatarUrl, roomInfo.email),
                        assignmentId = mutableAssignment.value.id
                    )
                    messageThreadRepository.insertMessage(message)
                    mutableMessageSubmitted.value = true
                    mutableEnqueWorkRequest.emit(message.id)
                    messageSentSuccessfully()
                } else if (result is Resource2.ErrorResource) {
                    showMessage(R.string.error_banner_content)
                }
            }
        }
    }

    /** Reloads the assignment after the background send of a question ended. */
    fun refreshMessageThread() {
        mutableAssignment.value.id.takeIf { it.isNotEmpty() }?.let(::loadAssignment)
    }

    /** Back pressed: with unsaved changes leaving asks first (the screen's hasUnsavedChanges observer), else the screen leaves. */
    fun dropAssignment() {
        updateHasUnsavedChanges()
    }

    // The turned-in assignment's screen (ViewAssignmentFragment) reads the same state under these
    // names.
    /** true: unsaved changes, so leaving asks first; false: the screen leaves. */
    val errorMessage: LiveData<Boolean> get() = hasUnsavedChanges
    val successMessage: LiveData<AssignmentUI> get() = assignment
    /** The message to show (a string resource), once. */
    val userRole: LiveData<Int> = message.map { it.peekContent() }
    /** Set once a question to the teacher was stored: the keyboard closes. */
    val screenState: LiveData<Boolean> get() = messageSubmitted
    val viewEvents: SharedFlow<ViewEvent> get() = viewEvent
    /** The tapped attachment's position (-1: none): the attachment viewer opens at it. */
    val attachmentPosition: MutableLiveData<Int> get() = selectedPosition
    val uiEvent: LiveData<Int> get() = selectedPosition
    val attachmentsResult: MutableLiveData<Int> get() = selectedPosition
    /** The turn-in state: the status icon shows once it is turned in. */
    val viewUpdate: LiveData<Boolean> get() = isTurnedIn
    private val mutableUiState = MutableLiveData<Resource<Boolean>>()
    /** A failed background send: the error banner shows and the buttons are enabled again. */
    val uiState: LiveData<Resource<Boolean>> = mutableUiState

    fun fetchAssignment(assignmentId: String) = loadAssignment(assignmentId)

    /** The background send of a question failed. */
    fun onFailed() {
        mutableUiState.value = Resource(true)
    }

    /** The background send of a question failed (the assignment screen). */
    fun showError() = showMessage(R.string.error_banner_content)

    /** The background send of a question ended (the assignment screen). */
    fun onSuccess() = onSucceeded()

    /** The background send of a question ended: the thread is read again. */
    fun onSucceeded() {
        refreshMessageThread()
    }

    fun onExit() {
        discardAttachments()
    }
}
