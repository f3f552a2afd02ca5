package ce

import dto.ClassInfoContentDTO
import dto.TeachersListDTO
import retrofit2.Response
import retrofit2.http.GET

/** The class-info service of the current class (`[class_id]` is filled in by the rooms interceptor). */
interface ApiService {

    @GET("v1/classes/[class_id]/info")
    suspend fun fetchDetails(): Response<ClassInfoContentDTO>

    @GET("v1/classes/[class_id]/teachers")
    suspend fun fetchSummary(): Response<TeachersListDTO>
}
