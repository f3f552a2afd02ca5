package mappers

import com.branelor.materials.documents.provider.data.remote.models.DirectoryDTO
import com.branelor.materials.documents.provider.data.remote.models.DocumentDTO
import com.branelor.materials.documents.ui.models.DocumentFile
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.materials.documents.ui.models.DocumentOptions
import files.DocumentType

/**
 * Turns the server's folders into the screen's folders, and a listed document into the options
 * that the sheet, the preview and the download act on.
 */
class DocumentDetailMapper {

    /**
     * [isSearch] marks a result that has no folder of its own (a search, or a reload of the
     * root), so it carries no folder id for the breadcrumbs.
     */
    fun toFolder(dto: DirectoryDTO, isSearch: Boolean): DocumentFolder = DocumentFolder(
        id = dto.id ?: -1L,
        folderId = if (isSearch) null else dto.id,
        folderName = dto.name,
        documents = dto.documents.orEmpty().map { toFile(it) },
    )

    fun map(model: DirectoryDTO, isSearch: Boolean): DocumentFolder = toFolder(model, isSearch)

    fun toFile(dto: DocumentDTO): DocumentFile = DocumentFile(
        id = dto.id ?: 0L,
        name = dto.name ?: "",
        description = dto.description,
        mimeType = if (dto.isFolder == true) DocumentType.FOLDER.mimeType else dto.mimeType,
        url = dto.url ?: "",
        thumbnailUrl = dto.thumbnailUrl,
        isFolder = dto.isFolder == true,
    )

    fun toOptions(document: DocumentFile): DocumentOptions = DocumentOptions(
        id = document.id,
        name = document.name,
        url = document.url,
        mimeType = document.mimeType,
        isFolder = document.isFolder,
    )
}
