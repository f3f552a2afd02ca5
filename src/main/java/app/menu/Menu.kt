/*
 * A Serializable day menu with breakfast, lunch and dinner text. month, dayOfWeek and dayOfMonth
 * are var, so they can be filled in after construction.
 */
package app.menu

import java.io.Serializable

data class Menu(
    val id: Long = 0L,
    val name: String? = null,
    val breakfast: String? = null,
    val lunch: String? = null,
    val dinner: String? = null,
    val date: String? = null,
    var month: String? = null,
    var dayOfWeek: String? = null,
    var dayOfMonth: String? = null,
) : Serializable
