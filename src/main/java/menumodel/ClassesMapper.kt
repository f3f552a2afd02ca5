package menumodel

import roomsinfo.RoomsInfo

/** Maps the rooms info of a student (ward) to its row in the ward selector. */
class ClassesMapper {
    fun mapRoomstoClasses(roomsInfo: RoomsInfo): WardUI =
        WardUI(roomsInfo.id, "${roomsInfo.firstName} ${roomsInfo.lastName}".trim())
}
