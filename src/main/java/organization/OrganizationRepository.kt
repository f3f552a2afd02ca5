package organization

import android.content.Context
import app.dao.OrganizationDao
import app.dao.OrganizationWithRelations
import app.entity.FilterEntity
import app.entity.SchoolEntity
import app.entity.SectionEntity
import app.data.models.TimestampedValue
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
        selectedSectionId.value = id
    }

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

    /** Stores the schools with their sections and filters; a school's old sections are removed first. */
    suspend fun saveOrganizations(list: List<Organization>) {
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

    companion object {
        const val ORGANIZATION_STATE_DURATION = 60 * 60 * 1000L
    }
}
