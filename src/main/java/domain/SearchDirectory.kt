package domain

import documentrepository.DocumentsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Searches the documents of one folder (and its sub-folders) by name.
 */
class SearchDirectory(private val repository: DocumentsRepository) {

    operator fun invoke(folderId: String, query: String): Flow<SearchResult> = flow {
        val dto = repository.search(folderId, query)
        emit(if (dto != null) SearchResult.Success(dto) else SearchResult.Error)
    }
}
