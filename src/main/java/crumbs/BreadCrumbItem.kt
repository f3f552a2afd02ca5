package crumbs

/** One step of a folder path: its [name] and the [id] of the folder (null for the root). */
data class BreadCrumbItem(val name: String, val id: Any?)
