package roomsmapping

import rooms.RoomsUserDTO
import roomsinfo.RoomsInfo

/** Maps the rooms profile DTO to RoomsInfo; missing fields become empty. */
class RoomsMapper {
    fun toRoomsInfo(dto: RoomsUserDTO?): RoomsInfo = RoomsInfo(
        id = dto?.id.orEmpty(),
        userId = dto?.userId.orEmpty(),
        personId = dto?.personId.orEmpty(),
        firstName = dto?.firstName.orEmpty(),
        lastName = dto?.lastName.orEmpty(),
        avatarUrl = dto?.avatarUrl.orEmpty(),
        email = dto?.email.orEmpty(),
        role = dto?.role.orEmpty()
    )
}
