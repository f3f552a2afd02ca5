package attachments

import com.branelor.attachments.provider.domain.Attachment
import com.branelor.data.Resource
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/** The uploaded attachments of a module (e.g. "assignments") on the rooms backend. */
interface AttachmentsAPI {
    /** Uploads a file (and its alt text) as a draft of [module]; the server's attachment comes back. */
    @Multipart
    @POST("v1/{module}/attachments")
    suspend fun uploadAttachment(@Path("module") module: String, @Part file: MultipartBody.Part, @Part("altText") altText: RequestBody): Response<classroom.Attachment2>

    @DELETE("v1/{module}/attachments/{attachment_id}")
    suspend fun deleteAttachment(@Path("module") module: String, @Path("attachment_id") attachmentId: String): Response<Unit>
}

/** Uploads the files a user picks for a module, and deletes uploads that were never turned in. */
class AttachmentsRepository(private val api: AttachmentsAPI) {

    /** Uploads [file] to [module]; the result is the uploaded attachment, with the server's id and url. */
    suspend fun upload(module: String, file: File, mimeType: String, altText: String): Resource<Attachment> {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
        val response = try {
            api.uploadAttachment(module, part, altText.toRequestBody())
        } catch (e: Exception) {
            return Resource.ErrorResource(message = e.message.orEmpty())
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            Resource.ResourceSuccess(Attachment(body.id, body.url, body.url, body.fileName, body.mimeType, body.flagged))
        } else Resource.ErrorResource(message = response.message(), code = response.code())
    }

    /** Deletes each of [ids] in [module]; the result is an error as soon as one delete fails. */
    fun deleteAttachments(module: String, ids: List<String?>): Flow<Resource<Unit>> = flow {
        emit(Resource.LoadingResource())
        for (id in ids.filterNotNull()) {
            val response = try {
                api.deleteAttachment(module, id)
            } catch (e: Exception) {
                emit(Resource.ErrorResource(message = e.message.orEmpty()))
                return@flow
            }
            if (!response.isSuccessful) {
                emit(Resource.ErrorResource(message = response.message(), code = response.code()))
                return@flow
            }
        }
        emit(Resource.ResourceSuccess(Unit))
    }
}
