package documents.domain

import com.branelor.materials.documents.provider.data.remote.models.DirectoryDTO

/**
 * The folder that a reload asks for (the root when none is open).
 */
sealed class FileInfoResult {
    data class Success(val model: DirectoryDTO) : FileInfoResult()
    object Error : FileInfoResult()
}
