package staffmapping

import staff.StaffMember
import staff.StaffMemberDTO

/** Turns the API's staff members into the app's: missing texts become empty. */
class StaffMapper {

    fun toStaffMember(dto: StaffMemberDTO) = StaffMember(
        id = dto.id,
        name = dto.name.orEmpty(),
        title = dto.title.orEmpty(),
        email = dto.email,
        phoneNumber = dto.phoneNumber.orEmpty(),
        link = dto.link.orEmpty(),
        avatar = dto.avatar,
    )
}
