package model

import com.branelor.app.ui.SelectableItem

/** A school as the settings screen lists and shows it: an item of the school pick list. */
class SchoolModel(
    val name: String,
    id: Long,
) : SelectableItem(id, name)
