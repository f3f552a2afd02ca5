package notificationsui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.ui.NavigationViewModel
import com.branelor.data.Resource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import notificationsdomain.NotificationItem
import notificationsdomain.NotificationsUseCase
import organization.OrganizationRepository
import organizations.Section
import organizations.SectionType

/**
 * The notifications of the current school's notifications section (the one opened from the menu,
 * else the school's first), paged; [notificationsPager] reloads them from the first page.
 */
class NotificationsViewModel(
    organizationRepository: OrganizationRepository,
    private val useCase: NotificationsUseCase
) : NavigationViewModel() {

    /** The list's loads: [refresh] starts again from page 1. */
    class Pager(val notifications: LiveData<PagedList<NotificationItem>>, val state: LiveData<Resource<List<NotificationItem>>>, val refresh: () -> Unit)

    /** Reloads the list (when the notifications section is opened again). */
    class ReloadHandler(private val pager: Pager) {
        fun reload() = pager.refresh()
    }

    val notificationsPager = pagedsource.loadedLists(LivePagedListBuilder(useCase.pager, PAGE_SIZE).build()).let { lists ->
        Pager(lists, pagedsource.stateAfterList(useCase.pager.state, lists), useCase.pager::refresh)
    }

    val reloadHandler = ReloadHandler(notificationsPager)

    /** A new section loads its first page; the same section again loads nothing. */
    val section: LiveData<Section> = combine(organizationRepository.currentOrganization, organizationRepository.sectionToOpen) { organization, opened ->
        opened?.takeIf { it.type == SectionType.NOTIFICATIONS } ?: organization?.sections?.firstOrNull { it.type == SectionType.NOTIFICATIONS }
    }.filterNotNull().onEach {
        if (useCase.sectionId != it.id) {
            useCase.sectionId = it.id
            notificationsPager.refresh()
        }
    }.asLiveData()

    companion object {
        const val PAGE_SIZE = 20
    }
}
