package app.behavior.ui

import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import behavior.NoteEvent
import app.ui.NavigationViewModel
import behaviordata.BehaviorDetailsRepository
import behaviordata.BehaviorRepository
import behaviordata.BehaviorStatusRepository
import com.branelor.data.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pbis.Incentive
import pbis.Note
import rooms.RoomsInfoRepository
import rooms.classes.ClassesRepository
import sectionsdata.ItemStatus
import sectionsdata.ItemSummary

/**
 * The behaviour (PBIS) screen of the current class for the signed-in student (a guardian's chosen
 * ward), shared by its tab pages: the tabs, the activity log, the overview with points and
 * rewards, and the notes.
 */
class ActivityLogViewModel(
    private val authRepository: AuthRepository,
    private val classesRepository: ClassesRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    private val behaviorRepository: BehaviorRepository,
    private val behaviorDetailsRepository: BehaviorDetailsRepository,
    private val behaviorStatusRepository: BehaviorStatusRepository
) : NavigationViewModel() {

    /** What the screen shows: [Content] once the tabs are known; [Loading]/[Loaded] for a page's data. */
    sealed class ActivityLogUiState {
        object Loading : ActivityLogUiState()
        object Loaded : ActivityLogUiState()
        data class Content(val tabs: ItemStatus) : ActivityLogUiState()
    }

    /** The page states under the names the overview page uses. */
    object State {
        val Loading: ActivityLogUiState = ActivityLogUiState.Loading
        val Loaded: ActivityLogUiState = ActivityLogUiState.Loaded
    }

    /** The state of the activity log's load. */
    enum class LoadStatus { Loading, Loaded }

    /** The student as the overview shows them. */
    data class StudentUi(val avatarUrl: String, val name: String, val points: Int)

    data class UiState(
        val state: ActivityLogUiState = ActivityLogUiState.Loading,
        val status: LoadStatus = LoadStatus.Loading,
        val items: List<ItemSummary> = emptyList(),
        val student: StudentUi? = null,
        val rewards: List<Incentive> = emptyList(),
        val notes: List<Note> = emptyList(),
        val isFabVisible: Boolean = false
    )

    /** The last note row expanded or collapsed. */
    val noteEvents = MutableStateFlow<NoteEvent?>(null)

    fun emit(event: NoteEvent) {
        noteEvents.value = event
    }

    val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    private val classId: String get() = classesRepository.currentClassStateFlow.value.data.classId
    /** The signed-in student, or a guardian's chosen ward. */
    private val studentId: String get() = roomsInfoRepository.ward?.userId ?: authRepository.signedInUserId

    init {
        viewModelScope.launch {
            val tabs = behaviorStatusRepository.load(classId)
            if (tabs is Resource.ResourceSuccess) {
                mutableUiState.update { it.copy(state = ActivityLogUiState.Content(tabs.data)) }
            }
        }
    }

    /** Loads the student's behaviour events, points and rewards; a failed load shows none. */
    fun loadRewards() {
        viewModelScope.launch {
            val events = behaviorRepository.load(classId, studentId)
            val details = behaviorDetailsRepository.load(classId, studentId)
            val student = (details as? Resource.ResourceSuccess)?.data?.student
            mutableUiState.update {
                it.copy(
                    state = ActivityLogUiState.Loaded,
                    status = LoadStatus.Loaded,
                    items = (events as? Resource.ResourceSuccess)?.data?.items.orEmpty(),
                    student = student?.let { s -> StudentUi(s.avatarUrl, "${s.firstName} ${s.lastName}".trim(), s.balance) },
                    rewards = student?.incentives.orEmpty()
                )
            }
        }
    }

    /** Loads the notes about the student, and whether a note may be added here. */
    fun loadStudentNotes() {
        viewModelScope.launch {
            val details = (behaviorDetailsRepository.load(classId, studentId) as? Resource.ResourceSuccess)?.data
            mutableUiState.update {
                it.copy(
                    state = ActivityLogUiState.Loaded,
                    notes = details?.notes.orEmpty(),
                    isFabVisible = details?.canAddNotes == true
                )
            }
        }
    }
}
