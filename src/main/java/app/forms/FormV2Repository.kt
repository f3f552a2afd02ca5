package app.forms

import app.forms2.elements.FormV2Element
import com.branelor.data.Resource
import com.branelor.data.Resource.ErrorResource
import com.branelor.data.Resource.ResourceSuccess
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import formsapi.FormV2Service
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The v2 forms of the school: a page of the list ([FormsPageMapper]), a form's elements
 * ([FormsDetailsCollector]) and the submission of its answers.
 */
class FormV2Repository(val api: FormV2Service) {

    fun provideFormsPage(pageSize: Int, pageNumber: Int, organizationId: String): Flow<Resource<FormsResponse>> =
        FormsPageMapper(this, pageSize, pageNumber, organizationId).flow

    fun provideFormDetails(formId: String): Flow<Resource<List<FormV2Element>>> = flow {
        FormsDetailsCollector(this@FormV2Repository, formId).collect(this)
    }

    /** Sends the answers of the form [uniqueId]: success, or an error with the server's status. */
    fun provideSubmitForm(uniqueId: String, body: SubmitFormBody): Flow<Resource<Void>> = flow {
        val result = try {
            val response = api.submitForm(uniqueId, body)
            if (response.isSuccessful) ResourceSuccess<Void?>(null) else ErrorResource(null, response.message(), response.code())
        } catch (e: Exception) {
            ErrorResource(null, e.message ?: "", 99999)
        }
        @Suppress("UNCHECKED_CAST")
        emit(result as Resource<Void>)
    }
}
