package documentrepository

import com.branelor.materials.documents.provider.data.remote.models.DirectoryDTO
import com.branelor.materials.documents.provider.data.remote.models.DocumentInfoDTO
import com.branelor.materials.documents.provider.data.remote.models.EditDocumentRequest
import documentdata.DocumentsApi
import documentdata.DocumentsService

/**
 * Reads folders and documents through [api] and changes them through [service]. Each call
 * answers null when the server fails or can't be reached.
 */
class DocumentsRepository(
    private val api: DocumentsApi,
    private val service: DocumentsService,
) {

    /** A null [folderId] asks for the root folder. */
    suspend fun getDirectory(folderId: String?): DirectoryDTO? = call {
        if (folderId == null) api.getRootFolder() else api.getFolder(folderId)
    }

    suspend fun search(folderId: String, query: String): DirectoryDTO? = call { api.search(folderId, query) }

    suspend fun getFileInfo(documentId: String): DocumentInfoDTO? = call { api.getFileInfo(documentId) }

    suspend fun edit(documentId: String, name: String?, description: String?): DocumentInfoDTO? =
        call { service.editDocument(documentId, EditDocumentRequest(name, description)) }

    /** True when the server removed the document (or folder). */
    suspend fun delete(documentId: String, isFolder: Boolean): Boolean = call {
        val response = if (isFolder) service.deleteFolder(documentId) else service.deleteDocument(documentId)
        retrofit2.Response.success(response.isSuccessful)
    } == true

    private inline fun <T> call(block: () -> retrofit2.Response<T>): T? = try {
        val response = block()
        if (response.isSuccessful) response.body() else null
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
