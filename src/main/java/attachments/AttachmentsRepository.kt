package attachments

import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Path

/** The uploaded attachments of a module (e.g. "assignments") on the rooms backend. */
interface AttachmentsAPI {
    @DELETE("v1/{module}/attachments/{attachment_id}")
    suspend fun deleteAttachment(@Path("module") module: String, @Path("attachment_id") attachmentId: String): Response<Unit>
}

/** Deletes uploads that were never turned in. */
class AttachmentsRepository(private val api: AttachmentsAPI) {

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
