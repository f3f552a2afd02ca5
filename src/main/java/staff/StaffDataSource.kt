package staff

import retrofit2.Response

/** The staff directory's remote source: the staff API. */
class StaffDataSource(
    private val service: StaffAPI,
) {
    suspend fun getStaff(page: Int, pageSize: Int, filterId: Long?, query: String?): Response<StaffPageDTO> =
        service.getStaff(page, pageSize, filterId, query)
}
