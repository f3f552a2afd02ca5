package app.ui.helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.FilterOption
import app.livefeed.LiveFeedItem
import app.ui.NavigationViewModel
import com.branelor.data.Resource
import feeddomain.LiveFeedUseCase
import filters.FilterMapper
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import organization.OrganizationRepository
import organizations.Filter
import organizations.Section
import organizations.SectionType

/**
 * The live feed of the current school: the section (the one opened from the menu when it is a live
 * feed, else the school's first live feed), its filters, the selected filter and the paged posts.
 */
class LiveFeedViewModel(
    useCase: LiveFeedUseCase,
    organizationRepository: OrganizationRepository,
    private val filterMapper: FilterMapper
) : NavigationViewModel() {

    val feedSource: LiveFeedUseCase.FeedSource = useCase.feedSource()

    /** The posts; a new list is built each time [feedSource] is refreshed. */
    val feedLiveData: LiveData<PagedList<LiveFeedItem>> = pagedsource.loadedLists(LivePagedListBuilder(feedSource, PAGE_SIZE).build())

    /** The state of the last first-page load (given again as its posts arrive). */
    val feedState: LiveData<Resource<List<LiveFeedItem>>> = pagedsource.stateAfterList(feedSource.state, feedLiveData)

    /** A new section loads its first page; the same section again loads nothing. */
    val section: LiveData<Section> = combine(organizationRepository.currentOrganization, organizationRepository.sectionToOpen) { organization, opened ->
        opened?.takeIf { it.type == SectionType.LIVE_FEED } ?: organization?.sections?.firstOrNull { it.type == SectionType.LIVE_FEED }
    }.filterNotNull().onEach {
        if (feedSource.sectionId != it.id) {
            feedSource.sectionId = it.id
            feedSource.refresh()
        }
    }.asLiveData()

    /** The section's filters, set when its section arrives. */
    val toRefresh = MutableLiveData<List<Filter>>()

    val filters: LiveData<List<FilterOption>> = toRefresh.map { list -> list.map { filterMapper.toFilter(it.name, it.id) } }

    private val mutableSelectedFilter = MutableLiveData<FilterOption?>()
    val selectedFilter: LiveData<FilterOption?> = mutableSelectedFilter

    /** The post the list returns to after a load; null returns it to the top. */
    val currentMenuItem = MutableLiveData<LiveFeedItem?>()

    /** Selects the filter with [id] among the section's filters; null (or an unknown id) selects none. */
    fun selectFilter(id: Long?) {
        mutableSelectedFilter.value = filters.value?.firstOrNull { it.id == id }
    }

    fun configureMenus(item: LiveFeedItem?) {
        currentMenuItem.value = item
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
