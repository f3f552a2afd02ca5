package uimapping

import com.branelor.app.ui.SelectableItem

/** Turns the staff directory's filters into pick-list items. */
class StaffUiMapper {
    fun toSelectableItem(title: String, id: Long): SelectableItem = SelectableItem(id, title)
}
