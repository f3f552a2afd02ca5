/*
 * The outcome of a search: Success with the returned DirectoryDTO, or Error.
 */
package domain

import com.branelor.materials.documents.provider.data.remote.models.DirectoryDTO

sealed class SearchResult {
    data class Success(val dto: DirectoryDTO) : SearchResult()
    object Error : SearchResult()
}
