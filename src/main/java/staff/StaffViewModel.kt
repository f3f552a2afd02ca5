package staff

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.ui.NavigationViewModel
import com.branelor.app.ui.SelectableItem
import com.branelor.data.Resource
import com.branelor.minidokaid.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import organization.OrganizationRepository
import staffdata.StaffRepository
import uimapping.StaffUiMapper

/**
 * The staff directory: the paged list (narrowed by a search text and a filter), its load state,
 * the section's filters, and opening a member's details.
 */
class StaffViewModel(
    val organizationRepository: OrganizationRepository,
    repository: StaffRepository,
    val filterMapper: StaffUiMapper,
) : NavigationViewModel() {

    val dataSourceFactory = StaffDataSourceFactory(repository)

    val staffListLive: LiveData<PagedList<StaffMember>> = LivePagedListBuilder(
        dataSourceFactory,
        PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build(),
    ).build()

    /** Set once a list is the one the screen's adapter shows (its diff runs off the main thread). */
    val listShown = MutableLiveData<Unit>()

    /** The first page's load state, given again once its list is shown: the screen shows the list or the empty view by the adapter's content. */
    val staffState: LiveData<Resource<Unit>> = pagedsource.stateAfterList(dataSourceFactory.state, listShown)
    val errorLive: LiveData<String?> = staffState.map { (it as? Resource.ErrorResource)?.message }
    val screenEventLive = events
    val searchQueryLive = MutableLiveData("")

    /** The section's filters as pick-list items (also read as [filters]). */
    val filterItems = MutableLiveData<List<SelectableItem>>(emptyList())
    val filters: LiveData<List<SelectableItem>> = filterItems
    /** The filter the list is narrowed to (also read as [selectedFilter]). */
    val selectedFilterItem = MutableLiveData<SelectableItem?>()
    val selectedFilter: LiveData<SelectableItem?> = selectedFilterItem
    /** A filter picked in the filter sheet (null: cleared), before it is applied. */
    val pickedFilter = MutableLiveData<SelectableItem?>()

    init {
        viewModelScope.launch {
            organizationRepository.sectionToOpen.collectLatest { section ->
                filterItems.value = section?.filters.orEmpty().map { filterMapper.toSelectableItem(it.name, it.id) }
            }
        }
    }

    /** Narrows the list to a filter (null: all staff). */
    fun selectItem(item: SelectableItem?) {
        selectedFilterItem.value = item
        if (item?.id != dataSourceFactory.filterId) {
            dataSourceFactory.filterId = item?.id
            dataSourceFactory.invalidate()
        }
    }

    /** Narrows the list to the members matching [query] (empty: all). */
    fun search(query: String?) {
        val text = query?.trim().orEmpty()
        if (text == searchQueryLive.value) return
        searchQueryLive.value = text
        dataSourceFactory.query = text.ifEmpty { null }
        dataSourceFactory.invalidate()
    }

    /** Opens the details sheet of a member, under the school's name. */
    fun openMember(member: StaffMember) {
        val district = organizationRepository.currentOrganization.value?.name
        navigate(object : NavDirections {
            override val actionId: Int = R.id.action_staffFragment_to_staffDetailBottomSheet
            override val arguments: Bundle = staffdetails.StaffDetailArgs(district, member).toBundle()
        })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
