package notificationsdomain

import com.branelor.data.Resource
import notificationsdata.NotificationsRepository
import pagedsource.LoadedPage
import pagedsource.ResourcePageSource

/** The notifications of a section as a pageable list; nothing loads while no section is set. */
class NotificationsUseCase(private val repository: NotificationsRepository) {

    var sectionId: Long? = null

    val pager: ResourcePageSource.Factory<NotificationItem> = ResourcePageSource.Factory { sectionId?.let(::loader) }

    private fun loader(section: Long): suspend (Int, Int) -> Resource<LoadedPage<NotificationItem>> =
        { page, pageSize -> repository.getNotificationsPage(section, page, pageSize) }
}
