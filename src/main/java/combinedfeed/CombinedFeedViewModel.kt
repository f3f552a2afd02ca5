package combinedfeed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.FeedItem
import app.ui.NavigationViewModel
import com.branelor.app.ui.SelectableItem
import com.branelor.data.Resource
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import organization.OrganizationRepository
import organizations.SectionType
import usecase.CombinedFeedUseCase

/**
 * The combined feed (news and live-feed posts) of the current school's feed section (its combined
 * feed, else its home section), paged, filtered by the filter selected among the section's.
 */
class CombinedFeedViewModel(
    organizationRepository: OrganizationRepository,
    useCase: CombinedFeedUseCase
) : NavigationViewModel() {

    /** The school with its feed section; a school without one gives nothing. */
    val feedLiveData: LiveData<FeedOrganization> = organizationRepository.currentOrganization.filterNotNull().map { organization ->
        val section = organization.sections.firstOrNull { it.type == SectionType.COMBINED_FEED }
            ?: organization.sections.firstOrNull { it.type == SectionType.HOME }
        section?.let { FeedOrganization(it, organization.name) }
    }.filterNotNull().asLiveData()

    val feedDataSource: CombinedFeedUseCase.FeedDataSource = useCase.feedDataSource()

    /** The feed's entries; a new list is built on each refresh of [feedDataSource]. */
    val mutableBanners: LiveData<PagedList<FeedItem>> = LivePagedListBuilder(feedDataSource.factory, PAGE_SIZE).build()

    /** The state of the last first-page load. */
    val banners: LiveData<Resource<List<FeedItem>>> = feedDataSource.factory.state
    val feedState: LiveData<Resource<List<FeedItem>>> = feedDataSource.factory.state

    /** A filter chosen while the feed was loading, to apply once it has loaded. */
    val screenState = MutableLiveData<SelectableItem>()

    /** The section's filters. */
    val filters = MutableLiveData<List<SelectableItem>>()

    val selectedFilter = MutableLiveData<SelectableItem?>()

    /** Selects [item] (null: none) and loads the feed again with it. */
    fun selectItem(item: SelectableItem?) {
        selectedFilter.value = item
        feedDataSource.filterId = item?.id
        feedDataSource.refresh()
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
