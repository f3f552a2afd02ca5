/*
 * Declares Retrofit calls for the class and teacher list, scoped to a ward by the Lms-Ward-Id
 * header and sorted by order_by, and for one class's settings.
 */
package rooms.classes

import classesdata.ClassSettingsResponse
import classesdata.ClassesTeachersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ClassesApi {
    @GET("v1/classes_teachers")
    suspend fun getClassesTeachers(
        @Header("Lms-Ward-Id") wardId: String?, @Query("order_by") order: String?
    ): Response<ClassesTeachersResponse>

    @GET("v1/classes/{class_id}/settings")
    suspend fun getClassSettings(@Path("class_id") classId: String): Response<ClassSettingsResponse>
}
