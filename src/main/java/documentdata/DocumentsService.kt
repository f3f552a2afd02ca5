/*
 * Retrofit endpoints that change documents. Each call suspends and returns the raw Response,
 * leaving the success check to the caller.
 */
package documentdata

import com.branelor.materials.documents.provider.data.remote.models.DocumentInfoDTO
import com.branelor.materials.documents.provider.data.remote.models.EditDocumentRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Changes to documents: edit a document's name and description, delete a document or a folder.
 */
interface DocumentsService {

    /**
     * The request body carries the new name and description; the reply is parsed as the document's
     * info.
     */
    @PUT("documents/files/{documentId}")
    suspend fun editDocument(@Path("documentId") documentId: String, @Body request: EditDocumentRequest): Response<DocumentInfoDTO>

    /**
     * The reply stays an unparsed ResponseBody; the repository looks only at isSuccessful.
     */
    @DELETE("documents/files/{documentId}")
    suspend fun deleteDocument(@Path("documentId") documentId: String): Response<ResponseBody>

    @DELETE("documents/folders/{folderId}")
    suspend fun deleteFolder(@Path("folderId") folderId: String): Response<ResponseBody>
}
