package model

import com.branelor.app.ui.SelectableItem

/**
 * A language the app can be shown in; missing fields are null (as an item of the language card,
 * a missing id is -1 and a missing name empty).
 */
class LanguageModel(
    id: Long?,
    val code: String?,
    val name: String?,
) : SelectableItem(id ?: -1L, name.orEmpty())
