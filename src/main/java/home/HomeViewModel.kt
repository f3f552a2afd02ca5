package home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import announcement.Announcement
import app.schoolapp.SchoolAppRepository
import app.ui.NavigationViewModel
import banner.Banner
import homefeed.HomeFeedRepository
import homefeed.HomeFeedUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import app.data.FeedItem
import organizations.Organization
import organizations.SectionType
import app.menu.Menu2
import organization.OrganizationRepository
import app.data.models.TimestampedValue

class HomeViewModel(
    private val homeFeedRepository: HomeFeedRepository,
    private val organizationRepository: OrganizationRepository,
    branelorSchoolAppRepository: SchoolAppRepository,
) : NavigationViewModel() {

    /**
     * Only organization-state values with a duration above zero reach feedLiveData. Values with a
     * zero or negative duration are dropped.
     */
    val feedLiveData = DurationFilterFlow(organizationRepository.organizationState.filterNotNull()).asLiveData()

    private val mutableFeedState: MutableLiveData<Menu2> = MutableLiveData()
    val feedState: LiveData<Menu2> = mutableFeedState

    private val mutableAnnouncements: MutableLiveData<List<Announcement>> = MutableLiveData()
    val announcements: LiveData<List<Announcement>> = mutableAnnouncements

    private val mutableBanners: MutableLiveData<List<Banner>> = MutableLiveData()
    val banners: LiveData<List<Banner>> = mutableBanners

    /**
     * Each value set here rebuilds the feed through transformedTrigger. Until the first value is
     * set, transformedTrigger emits nothing.
     */
    val updateTrigger = MutableLiveData<Unit>()

    /** Pull to refresh: the same trigger. */
    val refreshEvent: MutableLiveData<Unit> = updateTrigger

    private val mutableIsLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading = mutableIsLoading as LiveData<Boolean>

    /**
     * switchMap drops the previous feed source on each trigger, and a new HomeFeedUseCase is built
     * every time.
     */
    val transformedTrigger = updateTrigger.switchMap { _ ->
        HomeFeedUseCase(homeFeedRepository).feed.asLiveData()
    }

    val schoolAppState = branelorSchoolAppRepository.registrationState

    /** The current school with its sections (the menu the home's sections come from). */
    val sectionsMenu: LiveData<Organization?> = organizationRepository.currentOrganization.asLiveData()

    // What the last home feed held, set as it is shown.
    val combinedFeed = MutableLiveData<List<FeedItem>>()
    val hasEventsSection = MutableLiveData<Boolean?>()

    // The events of the carousel.
    val homeEvents = MutableLiveData<List<HomeEvent>>()
    val featuredItem = MutableLiveData<FeedItem?>()

    init {
        // The feed loads from the current school's home section, as it is when the feed is
        // collected (the school's change triggers the feed, so it is read then, not ahead of it).
        homeFeedRepository.sectionId = {
            organizationRepository.currentOrganization.value?.sections?.firstOrNull { it.type == SectionType.HOME }?.id
        }
    }


    // Passes on only the values whose duration is positive.
    private class DurationFilterFlow(private val upstream: Flow<TimestampedValue>) : Flow<TimestampedValue> {

        override suspend fun collect(collector: FlowCollector<TimestampedValue>) {
            // Every collection of this flow collects upstream again, through a fresh filtering
            // collector.
            upstream.collect(DurationFilterCollector(collector))
        }

        private class DurationFilterCollector(private val downstream: FlowCollector<TimestampedValue>) : FlowCollector<TimestampedValue> {

            override suspend fun emit(value: TimestampedValue) {
                // The check is strictly greater than zero, so a duration of exactly 0 is also
                // dropped.
                if (value.duration > 0) {
                    downstream.emit(value)
                }
            }
        }
    }
}
