package athleticsui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ui.NavigationViewModel
import athletics.AthleticsItem
import athletics.Game
import athletics.TeamSport
import athleticsdata.AthleticsRepository
import com.branelor.data.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import organization.OrganizationRepository
import organizations.Filter
import organizations.Section
import organizations.SectionType
import sports.AthleticEvent

/**
 * The athletics section of the current school (the one opened from the menu, else the first): its
 * schedule, filtered by the selected teams/sports (the section's filters), with a calendar that
 * can be shown above the list; an event can be shared or added to the phone's calendar.
 */
class AthleticsViewModel(
    organizationRepository: OrganizationRepository,
    private val athleticsRepository: AthleticsRepository
) : NavigationViewModel() {

    /** The checked filter ids as the filter list shows them. */
    class FilterEditor {
        val selectedIds: MutableList<Long> = ArrayList()
        private val listeners = ArrayList<() -> Unit>()

        fun addListener(listener: () -> Unit) {
            listeners += listener
        }

        fun notifyDataSetChanged() = listeners.forEach { it() }
    }

    private var sectionId: Long? = null
    private var loadJob: Job? = null

    val section: LiveData<Section> = combine(organizationRepository.currentOrganization, organizationRepository.sectionToOpen) { organization, opened ->
        opened?.takeIf { it.type == SectionType.ATHLETICS } ?: organization?.sections?.firstOrNull { it.type == SectionType.ATHLETICS }
    }.filterNotNull().onEach {
        if (sectionId != it.id) {
            sectionId = it.id
            selectedFilters.value = it.filters
            applySubFilters(listOf())
        }
    }.asLiveData()

    /** The section's teams/sports. */
    val selectedFilters = MutableLiveData<List<Filter>>()

    val teamSports: LiveData<List<TeamSport>> = selectedFilters.map { list -> list.map { TeamSport(it.id, it.name) } }

    /** The teams/sports the schedule is filtered by (none: all). */
    val selectedTeamSports = MutableLiveData<List<TeamSport>>(emptyList())

    val filterEditor = FilterEditor()

    var selectedFilterIds: List<Long> = emptyList()

    private val mutableState = MutableLiveData<Resource<AthleticsItem>>()

    /** The last loaded schedule, kept while a new one loads. */
    val athletics: LiveData<AthleticsItem?> = MediatorLiveData<AthleticsItem?>().apply {
        addSource(mutableState) { if (it !is Resource.LoadingResource) value = it.data }
    }

    /** The load's state (given again once its schedule reaches the screen's list). */
    val state: LiveData<Resource<AthleticsItem>> = pagedsource.stateAfterList(mutableState, athletics)

    /** (shown, animate): whether the calendar is shown, and whether the change is animated. */
    val mutableCalendarVisibility = MutableLiveData<Pair<Boolean, Boolean>?>(Pair(false, false))
    val calendarVisibility: LiveData<Pair<Boolean, Boolean>?> = mutableCalendarVisibility

    /** The day picked in the calendar ("yyyy-MM-dd"); null shows every day. */
    val selectedDay = MutableLiveData<String?>(null)

    val addToCalendar = MutableLiveData<Game>()
    val shareEvent = MutableLiveData<AthleticEvent>()
    val openSchedule = MutableLiveData<AthleticsItem>()

    /** Filters the schedule by [teamSports] and loads it again. */
    fun applySubFilters(teamSports: List<TeamSport>) {
        selectedTeamSports.value = teamSports
        load()
    }

    fun load() {
        val section = sectionId ?: return
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            athleticsRepository.athletics(section, selectedTeamSports.value.orEmpty().map { it.id }).collect { mutableState.value = it }
        }
    }

    fun onAddToCalendar(event: AthleticEvent) {
        addToCalendar.value = athleticsRepository.toGame(event)
    }

    fun onShare(event: AthleticEvent) {
        shareEvent.value = event
    }

    fun onOpenSchedule() {
        athletics.value?.takeIf { it.link.isNotEmpty() }?.let { openSchedule.value = it }
    }
}
