/*
 * Retrofit suspend calls for a section's v1 form: one reads the form, the other posts the answers
 * as a JSON object. Both return the raw Response, so callers must check its status themselves.
 */
package app.formsapi

import app.forms.model.FormsRequestResponse
import app.forms.model.SubmitFormResponse
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Forms v1: a section's form and its submissions. */
interface FormsApi {
    @GET("v2/s/{section_id}/form.json")
    suspend fun getForm(@Path("section_id") sectionId: Long): Response<FormsRequestResponse>

    @POST("v2/s/{section_id}/form_submissions.json")
    suspend fun submitForm(
        @Path("section_id") sectionId: Long,
        @Body answers: JsonObject
    ): Response<SubmitFormResponse>
}
