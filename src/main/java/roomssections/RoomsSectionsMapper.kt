package roomssections

import classesmodel.ClassTab
import classesmodel.ClassTabType

/** A class tab as the main screen opens it: its kind and its place in the tab row. */
data class RoomsSection(val kind: ClassTabType, val position: Int)

/** Maps the selected class tab to the section MainActivity navigates to. */
class RoomsSectionsMapper {
    fun map(tab: ClassTab, position: Int): RoomsSection = RoomsSection(tab.type, position)
}
