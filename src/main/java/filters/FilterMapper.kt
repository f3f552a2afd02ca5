package filters

import com.branelor.app.ui.SelectableItem

/** Turns a section's filters (name, id) into the items of a filter pick list. */
object FilterMapper {
    fun toFilter(name: String, id: Long): SelectableItem = SelectableItem(id, name)
}
