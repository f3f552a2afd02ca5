/*
 * Converts notification groups into selectable rows, one row per group, in the same order.
 */
package mapper

import app.entity.NotificationGroupEntity
import model.SelectableItem2

/** Push notification groups as selectable rows. */
class NotificationGroupMapper {
    /**
     * A null name becomes an empty string.
     */
    fun mapGroups(groups: List<NotificationGroupEntity>): List<SelectableItem2> =
        groups.map { SelectableItem2(it.id, it.name.orEmpty(), it.isChecked, it.orgId) }
}
