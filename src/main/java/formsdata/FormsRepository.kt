package formsdata

import app.formsapi.FormsApi
import app.forms.model.SubmitFormResponse
import com.branelor.data.Resource
import com.google.gson.JsonObject
import formmodels.FormModel
import formsmapping.FormsMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A section's form (v1) and the sending of its answers. */
class FormsRepository(
    private val api: FormsApi,
    private val mapper: FormsMapper
) {

    /** Loading, then the form of [sectionId] or an error with the server's status. */
    fun form(sectionId: Long): Flow<Resource<FormModel>> = flow {
        emit(Resource.LoadingResource())
        val result: Resource<FormModel> = try {
            val response = api.getForm(sectionId)
            val form = response.body()?.form
            if (response.isSuccessful && form != null) Resource.ResourceSuccess(mapper.map(form))
            else Resource.ErrorResource(null, response.message(), response.code())
        } catch (e: Exception) {
            Resource.ErrorResource(null, e.message ?: "", 99999)
        }
        emit(result)
    }

    /** Loading, then success when the server took the [answers] of [sectionId]'s form, or an error. */
    fun submit(sectionId: Long, answers: JsonObject): Flow<Resource<SubmitFormResponse>> = flow {
        emit(Resource.LoadingResource())
        val result: Resource<SubmitFormResponse> = try {
            val response = api.submitForm(sectionId, answers)
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess) Resource.ResourceSuccess(body)
            else Resource.ErrorResource(body, response.message(), response.code())
        } catch (e: Exception) {
            Resource.ErrorResource(null, e.message ?: "", 99999)
        }
        emit(result)
    }
}
