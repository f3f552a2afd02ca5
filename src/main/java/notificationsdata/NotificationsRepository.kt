/*
 * Fetches one page of a section's notifications as list items, along with the server's next-page
 * number.
 */
package notificationsdata

import app.data.repository.getResource
import com.branelor.data.Resource
import notificationsdomain.NotificationItem
import notificationsmapping.NotificationsMapper
import pagedsource.LoadedPage

/** Loads a notifications section from the server, a page at a time. */
class NotificationsRepository(private val api: NotificationsApi, private val mapper: NotificationsMapper) {

    /**
     * Each getResource case is rebuilt: a success gives the mapped items (none if the list is
     * missing) and meta's nextPage (null without meta); an error keeps its message and code but
     * drops the data.
     */
    suspend fun getNotificationsPage(sectionId: Long, page: Int, pageSize: Int): Resource<LoadedPage<NotificationItem>> =
        when (val result = getResource { api.getNotifications(sectionId, page, pageSize) }) {
            is Resource.ResourceSuccess -> Resource.ResourceSuccess(
                LoadedPage(result.data.notifications.orEmpty().map(mapper::toItem), result.data.meta?.nextPage)
            )
            is Resource.ErrorResource -> Resource.ErrorResource(null, result.message, result.code)
            is Resource.LoadingResource -> Resource.LoadingResource()
        }
}
