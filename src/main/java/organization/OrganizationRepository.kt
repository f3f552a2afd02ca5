package organization

import android.content.Context
import app.common.Logger
import app.data.models.TimestampedValue
import entities.LanguageEntity
import entities.School
import interceptor.SectionPathInterceptor
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import menu.MenuItemType
import models.FormsUiState
import app.dao.OrganizationDao
import app.dao.SchoolDaoImpl
import androidx.room.withTransaction
import app.dao.OrganizationWithRelations
import app.entity.FilterEntity
import app.entity.SchoolEntity
import app.entity.SectionEntity
import com.branelor.data.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import organizationremote.OrganizationApi
import organizationremote.OrganizationDTO
import organizations.Filter
import organizations.Organization
import organizations.Section
import organizations.SectionType
import retrofit2.HttpException

/**
 * The schools (organizations) of the app: loaded from the server, kept in the local database, read
 * back from there; also which school and section are selected, and whether media and rooms are on.
 */
class OrganizationRepository(
    val api: OrganizationApi,
    val dao: OrganizationDao,
    val context: Context,
    val scope: CoroutineScope
) {
    /** Every stored school with its sections, as the database holds them. */
    val organizations: Flow<List<Organization>> =
        dao.observeOrganizations().map { list -> list.map { toOrganization(it) }.sortedBy { it.position } }

    private val selectedOrganizationId = MutableStateFlow(0L)
    private val selectedSectionId = MutableStateFlow(0L)

    val mediaEnabledState = MutableStateFlow(true)
    val roomsEnabledState = MutableStateFlow(false)
    val isMediaEnabled: StateFlow<Boolean> = mediaEnabledState
    val isRoomsEnabled: StateFlow<Boolean> = roomsEnabledState

    /** The selected school, or the first stored one while none is selected. */
    val currentOrganization: StateFlow<Organization?> = combine(organizations, selectedOrganizationId) { list, id ->
        list.firstOrNull { it.id == id } ?: list.firstOrNull()
    }.stateIn(scope, SharingStarted.Eagerly, null)

    val organizationTitle: Flow<String> = currentOrganization.map { it?.name.orEmpty() }

    /** The section picked to open (by selectSection), looked up in the current school. */
    val sectionToOpen: Flow<Section?> = combine(currentOrganization, selectedSectionId) { organization, id ->
        organization?.sections?.firstOrNull { it.id == id }
    }

    fun selectOrganization(id: Long) {
        selectedOrganizationId.value = id
    }

    fun selectSection(id: Long) {
        SectionPathInterceptor.shared.currentSectionId = id
        selectedSectionId.value = id
        selection.value = SectionSelection(id)
    }

    // The selection and the current school as the main screen reads them (MainActivity's rooms
    // switch and back press).
    private val selection = MutableStateFlow(SectionSelection(0L))
    val selectionState: StateFlow<SectionSelection> = selection

    /** Selects the section [id] again (the switch back to media re-applies the selection). */
    fun refreshSection(id: Long) = selectSection(id)

    /** The current school; an empty one while none is stored. */
    val classesState: StateFlow<Organization> = currentOrganization.map { it ?: Organization(0L, "", null, 0, emptyList()) }
        .stateIn(scope, SharingStarted.Eagerly, Organization(0L, "", null, 0, emptyList()))

    /** The selected section's id (0 or -1: none). */
    data class SectionSelection(val selectedId: Long)

    /** True once a loaded list of schools has been stored (cacheOrganizations). */
    val creationComplete = MutableStateFlow(false)

    /**
     * Loads the schools from the server and replaces the stored ones; returns them as stored.
     * A failed call throws (HttpException for an error status).
     */
    suspend fun fetchOrganizations(): List<Organization> {
        val response = api.getOrganizations()
        if (!response.isSuccessful) throw HttpException(response)
        val remote = response.body().orEmpty().map { toOrganization(it) }
        saveOrganizations(remote)
        return remote
    }

    /**
     * Stores the schools with their sections and filters, in place of the stored ones (a school the
     * list no longer holds is removed); a school's old sections are removed first, in one
     * transaction, so readers never see a school without its sections.
     */
    suspend fun saveOrganizations(list: List<Organization>) = (dao as SchoolDaoImpl).db.withTransaction {
        for (stored in dao.observeOrganizations().first().map { it.school.id } - list.map { it.id }.toSet()) {
            dao.deleteSections(stored)
            dao.deleteOrganization(stored)
        }
        for (organization in list) {
            dao.insertSchool(SchoolEntity(organization.id, organization.name, organization.parentId, organization.position))
            dao.deleteSections(organization.id)
            dao.insertSections(organization.sections.mapIndexed { position, it ->
                SectionEntity(it.id, it.name, it.iconName, it.links, it.type.ordinal, it.features, organization.id, position)
            })
            val filters = ArrayList<FilterEntity>()
            organization.sections.forEach { section ->
                section.filters.forEachIndexed { position, it -> filters += FilterEntity(it.id, it.name, position, section.id) }
            }
            dao.insertFilters(filters)
        }
    }

    /**
     * Takes a load result of the schools list (OrganizationListResource) and passes it on; a
     * successful one marks the schools as set up.
     */
    fun cacheOrganizations(result: Resource<List<Organization>>): Resource<List<Organization>> {
        if (result is Resource.ResourceSuccess) creationComplete.value = true
        return result
    }

    fun toOrganization(dto: OrganizationDTO) = Organization(
        id = dto.id,
        name = dto.name.orEmpty(),
        parentId = dto.parentId,
        position = dto.position,
        sections = dto.sections.orEmpty().sortedBy { it.position }.map { section ->
            Section(section.id, section.name.orEmpty(), section.iconName, SectionType.fromName(section.type), section.links,
                section.features, section.filters.orEmpty().sortedBy { it.position }.map { Filter(it.id, it.name.orEmpty()) })
        }
    )

    private fun toOrganization(stored: OrganizationWithRelations) = Organization(
        id = stored.school.id,
        name = stored.school.name.orEmpty(),
        parentId = stored.school.parentId,
        position = stored.school.position,
        sections = stored.sections.mapNotNull { withFilters ->
            val section = withFilters.section ?: return@mapNotNull null
            section to withFilters.filters
        }.sortedBy { it.first.position }.map { (section, filters) ->
            Section(section.id, section.name.orEmpty(), section.iconName, SectionType.fromOrdinal(section.type), section.links,
                section.features, filters.sortedBy { it.position }.map { Filter(it.id, it.name.orEmpty()) })
        }
    )

    /** The current school's name, stamped: what the documents screen's search input shows. */
    val activeOrganization: Flow<ActiveOrganization> = currentOrganization.map { ActiveOrganization(it?.name.orEmpty()) }

    /** The documents search's saved query (set through saveSearchQuery). */
    val organizationStatus = MutableStateFlow(OrganizationStatus(null))

    fun saveSearchQuery(query: String?) {
        organizationStatus.value = OrganizationStatus(query, System.currentTimeMillis())
    }

    /**
     * The current school, stamped: a new value each time the school or its sections change, current
     * for [ORGANIZATION_STATE_DURATION] ms; null while no school is stored.
     */
    val organizationState: StateFlow<TimestampedValue?> = currentOrganization
        .map { organization -> organization?.let { TimestampedValue(it, System.currentTimeMillis(), ORGANIZATION_STATE_DURATION) } }
        .stateIn(scope, SharingStarted.Eagerly, null)

    // The schools as the menus and the settings screen read them.

    private val preferences = context.getSharedPreferences("organizations", Context.MODE_PRIVATE)

    /** Ids of the schools the user follows; null until the user has chosen (then all are followed). */
    private val followedIds = MutableStateFlow(
        preferences.getStringSet(FOLLOWED_SCHOOLS, null)?.mapNotNull { it.toLongOrNull() }?.toSet()
    )

    /** A school as the menus show it: name, id, position and its sections as menu items. */
    fun toSchoolValue(organization: Organization) = TimestampedValue(
        organization.name,
        id = organization.id,
        order = organization.position,
        menuItems = organization.sections.filter { it.type != SectionType.UNKNOWN }.map {
            FormsUiState(it.id, it.name, it.iconName.orEmpty(), MenuItemType.valueOf(it.type.name))
        }
    )

    /** Every stored school, for the select-schools dialog. */
    val allSchoolsFlow: Flow<List<TimestampedValue>> = organizations.map { list -> list.map { toSchoolValue(it) } }

    /** The schools the user follows (all of them while none was chosen), for the schools menu. */
    val followedSchoolsFlow: Flow<List<TimestampedValue>> = combine(organizations, followedIds) { list, ids ->
        list.filter { ids == null || it.id in ids }.map { toSchoolValue(it) }
    }

    /** The current school with its sections (the sections menu). */
    val currentSchoolFlow: Flow<TimestampedValue> = currentOrganization.filterNotNull().map { toSchoolValue(it) }

    /** Loads the schools from the server into the database; a failed call leaves the stored ones. */
    suspend fun refreshSchools() {
        try {
            fetchOrganizations()
        } catch (e: Exception) {
            Logger.log(e.message.orEmpty())
        }
    }

    fun selectSchool(school: TimestampedValue) = selectOrganization(school.id)

    /** Follows or unfollows a school; the choice is kept in the preferences. */
    fun setFollowed(school: TimestampedValue, followed: Boolean) {
        val ids = followedIds.value ?: storedSchoolIds.value.toSet()
        val updated = if (followed) ids + school.id else ids - school.id
        preferences.edit().putStringSet(FOLLOWED_SCHOOLS, updated.map { it.toString() }.toSet()).apply()
        followedIds.value = updated
    }

    /** Before the first choice every stored school counts as followed. */
    private val storedSchoolIds: StateFlow<List<Long>> =
        organizations.map { list -> list.map { it.id } }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** Every stored school, followed ones enabled (the settings screen). */
    val schools: Flow<List<School>> = combine(organizations, followedIds) { list, ids ->
        list.map { School(it.id, it.name, ids == null || it.id in ids) }
    }

    /** The sections of the current school. */
    val classes: Flow<List<Section>> = currentOrganization.map { it?.sections.orEmpty() }

    val schoolName: Flow<String> get() = organizationTitle

    val organizationInfo: Flow<Organization?> get() = currentOrganization

    val selectedSchool: Flow<School?> = combine(currentOrganization, followedIds) { organization, ids ->
        organization?.let { School(it.id, it.name, ids == null || it.id in ids) }
    }

    val selectedSchoolId: Flow<School> = selectedSchool.filterNotNull()

    /** The schools as the server lists them (one load per collection); setSchools stores them. */
    val schoolsFlow: Flow<List<Organization>> = flow {
        try {
            val response = api.getOrganizations()
            if (response.isSuccessful) emit(response.body().orEmpty().map { toOrganization(it) })
        } catch (e: Exception) {
            Logger.log(e.message.orEmpty())
        }
    }

    suspend fun setSchools(list: List<Organization>) = saveOrganizations(list)

    /** The languages the app can be shown in: the device's. */
    val languages: Flow<List<LanguageEntity>> = MutableStateFlow(listOf(deviceLanguage()))

    private val languageState = MutableStateFlow(
        preferences.getString(LANGUAGE_CODE, null)?.let {
            LanguageEntity(preferences.getLong(LANGUAGE_ID, -1L), it, preferences.getString(LANGUAGE_NAME, "").orEmpty())
        } ?: deviceLanguage()
    )

    /** The chosen language (the device's until one is saved). */
    val language: Flow<LanguageEntity> = languageState

    fun saveLanguage(language: LanguageEntity) {
        preferences.edit().putLong(LANGUAGE_ID, language.id).putString(LANGUAGE_CODE, language.code)
            .putString(LANGUAGE_NAME, language.name).apply()
        languageState.value = language
    }

    private fun deviceLanguage(): LanguageEntity {
        val locale = java.util.Locale.getDefault()
        return LanguageEntity(0L, locale.language, locale.getDisplayLanguage(locale))
    }

    companion object {
        const val FOLLOWED_SCHOOLS = "followed_schools"
        const val LANGUAGE_ID = "language_id"
        const val LANGUAGE_CODE = "language_code"
        const val LANGUAGE_NAME = "language_name"
        const val ORGANIZATION_STATE_DURATION = 60 * 60 * 1000L
    }
}
