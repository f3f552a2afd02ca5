package model

/** Builds the settings screen's school models. */
class SchoolMapper {
    fun create(name: String, id: Long): SchoolModel = SchoolModel(name, id)
}
