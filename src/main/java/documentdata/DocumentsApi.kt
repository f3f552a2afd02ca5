/*
 * Read-only Retrofit endpoints for the documents screens. Each call suspends and returns the raw
 * Response, so the caller checks the status and body itself.
 */
package documentdata

import com.branelor.materials.documents.provider.data.remote.models.DirectoryDTO
import com.branelor.materials.documents.provider.data.remote.models.DocumentInfoDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The documents server: folders, search within a folder, and a document's details.
 */
interface DocumentsApi {

    @GET("documents/folders/root")
    suspend fun getRootFolder(): Response<DirectoryDTO>

    /**
     * folderId fills the path segment, which Retrofit URL-encodes.
     */
    @GET("documents/folders/{folderId}")
    suspend fun getFolder(@Path("folderId") folderId: String): Response<DirectoryDTO>

    @GET("documents/folders/{folderId}/search")
    suspend fun search(@Path("folderId") folderId: String, @Query("query") query: String): Response<DirectoryDTO>

    /**
     * This is the same path that the service's edit and delete use, read here with GET.
     */
    @GET("documents/files/{documentId}")
    suspend fun getFileInfo(@Path("documentId") documentId: String): Response<DocumentInfoDTO>
}
