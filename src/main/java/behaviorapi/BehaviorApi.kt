package behaviorapi

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import sectionsdata.ItemDetails
import sectionsdata.ItemStatus
import sectionsdata.ItemSummaries

/**
 * The behaviour (PBIS) service of a class. It serves the calls of [sections.SectionApi]: a
 * section is a class, an item is a student.
 */
interface BehaviorApi {

    @GET("v1/classes/{class_id}/behavior/students/{student_id}/events")
    suspend fun getItemSummaries(
        @Path("class_id") sectionId: String,
        @Path("student_id") itemId: String
    ): Response<ItemSummaries>

    @GET("v1/classes/{class_id}/behavior/students/{student_id}")
    suspend fun getItemDetails(
        @Path("class_id") sectionId: String,
        @Path("student_id") itemId: String
    ): Response<ItemDetails>

    @GET("v1/classes/{class_id}/behavior/tabs")
    suspend fun getItemStatus(@Path("class_id") sectionId: String): Response<ItemStatus>
}
