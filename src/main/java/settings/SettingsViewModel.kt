/*
 * Backs a settings screen by exposing repository flows for schools, classes, language and
 * notification groups as LiveData or a StateFlow, with groups listed under school headers.
 * Construction starts, in viewModelScope, a group fetch and collection of the repositories' group
 * and school flows, each emission fed back into their setters. updatePushGroups compares two group
 * lists and sends each changed subscription. If the server answers 404, it registers a device,
 * resends every group for it and stores the device id in selectedSchoolId.
 */
package settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import rooms.classes.ClassesRepository
import com.branelor.data.Resource as Resource2
import app.data.local.SharedPreferencesManager
import model.SchoolAppDeviceModel
import entities.LanguageEntity
import entities.School
import com.branelor.app.extensions.orZero
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import mapper.NotificationGroupMapper
import model.LanguageModel
import model.SchoolMapper
import model.SchoolModel
import model.SelectableItem2
import app.ui.NavigationViewModel
import notifications.NotificationsRepository
import organization.OrganizationRepository
import rooms.RoomsInfoRepository
import app.schoolapp.SchoolAppRepository

class SettingsViewModel(
    val authRepository: AuthRepository,
    private val notificationsRepository: NotificationsRepository,
    private val schoolAppRepository: SchoolAppRepository,
    private val organizationRepository: OrganizationRepository,
    val roomsInfoRepository: RoomsInfoRepository,
    val classesRepository: ClassesRepository,
    private val mapper: NotificationGroupMapper,
    private val schoolMapper: SchoolMapper,
    private val sharedPreferencesManager: SharedPreferencesManager
) : NavigationViewModel() {
    val appPreferences: SharedPreferencesManager get() = sharedPreferencesManager
    val schoolsLive = organizationRepository.schools.asLiveData()
    val classesLive = organizationRepository.classes.asLiveData()
    val schoolNameLive = organizationRepository.schoolName.asLiveData()
    val enabledSchoolsLive = organizationRepository.schools.map { schools ->
        schools.filter { it.enabled }
    }.asLiveData()
    val languageLive = organizationRepository.language.map {
        LanguageModel(it.id, it.code, it.name)
    }.asLiveData()
    val selectedSchoolFlow = organizationRepository.selectedSchool

    /**
     * Eager sharing starts collecting at construction, so the value is an empty list until the
     * repository's first emission.
     */
    val languagesFlow = organizationRepository.languages.map { languages ->
        languages.map { LanguageModel(it.id, it.code, it.name) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Despite the name, this emits a SchoolModel; each new id re-subscribes to schoolsLive, so the
     * model follows changes to either the id or the school list.
     */
    val selectedSchoolIdLive =
        organizationRepository.selectedSchoolId.map { it.id }.asLiveData().switchMap { id ->
            schoolsLive.map { schools ->
                val school = schools.firstOrNull { it.id == id }
                // With no school matching the id, the model gets an empty name and the result of
                // orZero on a null id.
                schoolMapper.create(school?.name ?: "", school?.id.orZero())
            }
        }

    // Groups are listed under a header item for each school that has any
    val groupsLive = notificationsRepository.groups.map { mapper.mapGroups(it) }.asLiveData().switchMap { groups -> schoolsLive.map { groups } }.map { groups ->
        val result = ArrayList<SelectableItem2>()
        // Built again on each groups or schools emission, so the groups show once the schools
        // have loaded.
        schoolsLive.value?.forEach { school ->
            val schoolGroups = groups.filter { it.schoolId == school.id }
            // Example: schools 1 and 2 with groups only for school 1 give [header 1, its groups],
            // and school 2 gets no header; groups whose schoolId matches no school are dropped,
            // and header items use id 0L and are unchecked.
            if (schoolGroups.isNotEmpty()) {
                result.add(SelectableItem2(0L, school.name, false, school.id))
                result.addAll(schoolGroups)
            }
        }
        result
    }
    val checkedGroupsLive = notificationsRepository.groups.map { groups ->
        mapper.mapGroups(groups.filter { it.isChecked })
    }.asLiveData()
    val selectedSchoolId = MediatorLiveData<Long>()
    /**
     * Same object as selectedSchoolId under a second name; the values written to it are device
     * ids, not school ids.
     */
    val schoolIdMediator = selectedSchoolId
    val organizationInfoLive = organizationRepository.organizationInfo.asLiveData()
    val selectedSchoolLive = selectedSchoolFlow.asLiveData()

    init {
        // The device flow feeds the mediator only while it has an active observer, so
        // selectedSchoolId.value may still be null when updatePushGroups reads it through orZero.
        schoolIdMediator.addSource<Long>(schoolAppRepository.schoolNotificationDevice.map { it?.id.orZero() }.asLiveData()) {
            selectedSchoolId.value = it
        }

        // Each groupsFlow emission is written back with setGroups until viewModelScope is
        // cancelled.
        notificationsRepository.groupsFlow.onEach {
            notificationsRepository.setGroups(it)
        }.launchIn(viewModelScope)

        notificationsRepository.fetchGroups().launchIn(viewModelScope)

        organizationRepository.schoolsFlow.onEach {
            organizationRepository.setSchools(it)
        }.launchIn(viewModelScope)
    }

    /**
     * Reads only the current snapshot, so a LiveData with no value yet yields an empty array.
     */
    fun getSchoolList(schools: LiveData<List<School>>): Array<SchoolModel> =
        (schools.value?.map { schoolMapper.create(it.name, it.id) } ?: emptyList()).toTypedArray()

    /**
     * Null fields are stored as -1L or an empty string.
     */
    fun saveLanguage(language: LanguageModel) {
        organizationRepository.saveLanguage(LanguageEntity(
            language.id ?: -1L,
            language.code ?: "",
            language.name ?: ""
        ))
    }

    suspend fun updatePushGroups(
        groups: List<SelectableItem2>,
        checkedGroups: List<SelectableItem2>
    ) {
        // Set when the server answers 404 for the current device
        var isSuccess = false
        // Membership uses SelectableItem2 equality; for example, groups [a, b] and checkedGroups
        // [b, c] unset a, set c and send nothing for b.
        val uncheckedList = groups.filter { !checkedGroups.contains(it) }
        uncheckedList.forEach {
            it.checked = false
        }
        val checkedList = checkedGroups.filter { !groups.contains(it) }
        checkedList.forEach {
            it.checked = true
        }

        val changedGroups = uncheckedList.map { it.apply { checked = false } } +
            checkedList.map { it.apply { checked = true } }
        // Updates run one after another, and takeWhile ends a group's flow at a 404 error. The
        // flag is rewritten by every resource that any later group emits, so after the loop it is
        // true only if the last resource checked was a 404.
        changedGroups.forEach {
            notificationsRepository.updateGroup(it.name, it.id.orZero(), selectedSchoolId.value.orZero(), it.checked)
                .takeWhile { resource ->
                    isSuccess = (if (resource is Resource2.ErrorResource) resource.code else 0) == 404
                    !isSuccess
                }
                .collectLatest { }
        }
        if (!isSuccess)
            return

        // The device is unknown: register it, then send every group again for the new device
        schoolAppRepository.createDeviceIfNotCreated().collectLatest { resource ->
            if (resource !is Resource2.ResourceSuccess) return@collectLatest
            // Only a success carries a device; other resources are skipped while collection
            // continues.
            val device = resource.data as SchoolAppDeviceModel
            selectedSchoolId.value = device.id
            // Every item of groups is resent: a changed one keeps its new state, and any other is
            // forced to checked, which mutates the caller's item. Items only in checkedGroups
            // appear here only through a groups item with the same id.
            val groupsToUpdate = groups.map { group ->
                val changed = changedGroups.firstOrNull { it.id == group.id }
                if (changed == null) {
                    group.checked = true
                    group
                } else {
                    changed
                }
            }
            // Sent one at a time with the new device's id rather than the value read from
            // selectedSchoolId.
            groupsToUpdate.forEach {
                notificationsRepository.updateGroup(it.name, it.id.orZero(), device.id, it.checked, true)
                    .collectLatest { }
            }
        }
    }
}
