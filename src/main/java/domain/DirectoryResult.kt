/*
 * The outcome of a folder load: Success carrying the DirectoryDTO, or Error.
 */
package domain

import com.branelor.materials.documents.provider.data.remote.models.DirectoryDTO

sealed class DirectoryResult {
    data class Success(val dto: DirectoryDTO) : DirectoryResult()
    object Error : DirectoryResult()
}
