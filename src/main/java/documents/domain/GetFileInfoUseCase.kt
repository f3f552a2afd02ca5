/*
 * Turns one repository file-info lookup into a single-value flow: Success with a DocumentInfo, or
 * Error when the repository returns null. The flow is cold, so the lookup runs again on each
 * collection.
 */
package documents.domain

import documentrepository.DocumentsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads one document's details.
 */
class GetFileInfoUseCase(private val repository: DocumentsRepository) {

    operator fun invoke(documentId: String): Flow<DocumentInfoResult> = flow {
        val dto = repository.getFileInfo(documentId)
        if (dto == null) {
            emit(DocumentInfoResult.Error)
            return@flow
        }
        val owner = dto.owner
        // Absent DTO fields get defaults: id 0, an empty name and createdAt, size 0, zero views
        // and not public. With no owner object, only the role can be non-null.
        emit(
            DocumentInfoResult.Success(
                DocumentInfo(
                    id = dto.id ?: 0L,
                    name = dto.name ?: "",
                    description = dto.description,
                    type = dto.mimeType,
                    url = dto.url,
                    thumbnailUrl = dto.thumbnailUrl,
                    createdAt = dto.createdAt ?: "",
                    owner = DocumentOwner(owner?.name, owner?.email, owner?.avatar, dto.ownerRole),
                    size = dto.size ?: 0L,
                    viewCount = dto.viewCount ?: 0,
                    isPublic = dto.isPublic ?: false,
                )
            )
        )
    }
}
