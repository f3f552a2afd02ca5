/*
 * Turns notification DTOs into list items, and get hands back this same mapper.
 */
package notificationsmapping

import notificationsdata.NotificationDTO
import notificationsdomain.NotificationItem

/** Turns the server's notifications into list items; also its own (argument-less) provider. */
class NotificationsMapper : dagger.internal.Factory<NotificationsMapper> {

    /**
     * A missing id becomes 0, a missing title or message becomes empty, and a blank or absent link
     * becomes null.
     */
    fun toItem(dto: NotificationDTO): NotificationItem = NotificationItem(
        id = dto.id ?: 0L,
        title = dto.title.orEmpty(),
        message = dto.message.orEmpty(),
        link = dto.link?.takeIf { it.isNotBlank() },
        timeAgo = dto.timeAgo
    )

    override fun get(): NotificationsMapper = this

    object InstanceHolder {
        @JvmField
        val INSTANCE = NotificationsMapper()
    }
}
