package model

/**
 * One row of a multi-select list (push notification groups). A school header has id 0 and carries
 * the school's id; `checked` changes as the user picks. Equality includes `checked`.
 */
data class SelectableItem2(
    val id: Long?,
    val name: String,
    var checked: Boolean,
    val schoolId: Long?,
)
