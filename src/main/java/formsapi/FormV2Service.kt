/*
 * Declares the v2 forms endpoints for Retrofit: a page of an organisation's forms, one form's
 * elements, and a submission. Each call suspends and returns the raw Response, so HTTP errors
 * arrive as unsuccessful responses rather than exceptions.
 */
package formsapi

import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import com.github.jasminb.jsonapi.JSONAPIDocument
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The v2 forms service (JSON:API documents). */
interface FormV2Service {
    @GET("v1/forms")
    suspend fun fetchFormsPage(
        @Query("page[number]") page: Int,
        @Query("filter[organization_id]") organizationId: String,
        @Query("include") include: String
    ): Response<JSONAPIDocument<List<FormsResponseDTO>>>

    /**
     * include defaults to elementChoices, so Kotlin callers that leave it out still send it.
     */
    @GET("v1/forms/{form_id}/elements")
    suspend fun fetchForm(
        @Path("form_id") formId: String,
        @Query("include") include: String = "elementChoices"
    ): Response<JSONAPIDocument<List<FormElementDTO>>>

    /**
     * Response<Void> carries no body; only the status tells whether the submission was taken.
     */
    @POST("v1/forms/{unique_id}/submissions")
    suspend fun submitForm(
        @Path("unique_id") uniqueId: String,
        @Body body: SubmitFormBody
    ): Response<Void>
}
