package staffdata

import com.branelor.data.Resource
import staff.StaffDataSource
import staff.StaffMember
import staffmapping.StaffMapper
import java.io.IOException

/** The staff directory: pages of staff members, as load results. */
class StaffRepository(
    private val dataSource: StaffDataSource,
    private val mapper: StaffMapper,
) {
    /** One page of staff members, with its number and the number of pages. */
    class StaffPage(val members: List<StaffMember>, val page: Int, val totalPages: Int)

    suspend fun getStaff(page: Int, pageSize: Int, filterId: Long?, query: String?): Resource<StaffPage> = try {
        val response = dataSource.getStaff(page, pageSize, filterId, query)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Resource.ResourceSuccess(StaffPage(body.staff.orEmpty().map(mapper::toStaffMember), body.page, body.totalPages))
        } else {
            Resource.ErrorResource(message = response.message(), code = response.code())
        }
    } catch (e: IOException) {
        Resource.ErrorResource(message = e.message ?: "")
    }
}
