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
import kotlinx.coroutines.flow.filter
import organization.OrganizationRepository
import organizations.Organization
import organizations.SectionType
import usecase.CombinedFeedUseCase

/**
 * The combined feed (news and live-feed posts) of the current school's combined-feed section, paged, filtered by the filter selected among the section's.
 */
class CombinedFeedViewModel(
    organizationRepository: OrganizationRepository,
    useCase: CombinedFeedUseCase
) : NavigationViewModel() {

    /** The school (its feedSection is the feed's); a school without a feed section gives nothing. */
    val feedLiveData: LiveData<Organization> = organizationRepository.currentOrganization.filterNotNull()
        .filter { organization -> organization.sections.any { it.type == SectionType.COMBINED_FEED } }.asLiveData()

    val feedDataSource: CombinedFeedUseCase.FeedDataSource = useCase.feedDataSource()

    /** The feed's entries; a new list is built on each refresh of [feedDataSource]. */
    val mutableBanners: LiveData<PagedList<FeedItem>> = pagedsource.loadedLists(LivePagedListBuilder(feedDataSource.factory, PAGE_SIZE).build())

    /** The state of the last first-page load (given again as its entries arrive). */
    val banners: LiveData<Resource<List<FeedItem>>> = pagedsource.stateAfterList(feedDataSource.factory.state, mutableBanners)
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
