package domain

import documentrepository.DocumentsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads one folder; a null id loads the root folder.
 */
class GetDirectory(val repository: DocumentsRepository) {

    operator fun invoke(folderId: String?): Flow<DirectoryResult> = flow {
        val dto = repository.getDirectory(folderId)
        emit(if (dto != null) DirectoryResult.Success(dto) else DirectoryResult.Error)
    }
}
