/*
 * Declares Retrofit suspend calls that page through a class's stream and classwork and request a
 * translation of one stream entry.
 */
package classroom

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StreamApi {

    /**
     * Paging is driven by page_token and page_size, with stream_type narrowing the entries.
     */
    @GET("v1/classes/[class_id]/streams")
    suspend fun listStreams(
        @Query("page_token") pageToken: String,
        @Query("page_size") pageSize: Int,
        @Query("stream_type") streamType: String
    ): Response<StreamList>

    /**
     * The stream id fills the path, and the request body travels as JSON.
     */
    @POST("v1/streams/{streamId}/translate")
    suspend fun translateStream(
        @Path("streamId") streamId: String,
        @Body body: TranslateRequest
    ): Response<TranslateResponse>

    /**
     * Classwork returns the same StreamList shape as listStreams.
     */
    @GET("v1/classes/[class_id]/classwork")
    suspend fun listClasswork(
        @Query("page_token") pageToken: String,
        @Query("page_size") pageSize: Int,
        @Query("filter") filter: String
    ): Response<StreamList>
}
