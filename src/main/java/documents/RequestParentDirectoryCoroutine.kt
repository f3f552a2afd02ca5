/*
 * Applies a parent-directory lookup result to DocumentsListViewModel. On failure it flags an error
 * and sets the empty state from whether the path is empty. On success it maps the model into the
 * current folder and pushes it onto documentPath.
 */
package documents

import com.branelor.minidokaid.R
import documents.domain.FileInfoResult

class RequestParentDirectoryCoroutine(
    private val viewModel: DocumentsListViewModel,
) {

    suspend operator fun invoke(result: FileInfoResult) {
        with(viewModel) {
            if (result !is FileInfoResult.Success) {
                emptyState.value = documentPath.value.isEmpty()
                setViewState(isLoading = false, hasError = true, message = R.string.no_documents_error)
                return
            }

            setViewState(isLoading = false)
            val currentFolder = mapper.map(result.model, true)
            // A folder with an empty name is shown as "Home".
            if (currentFolder.folderName?.isEmpty() == true) currentFolder.folderName = "Home"
            this.currentFolder.value = currentFolder
            setFolderId(-1)
            emptyState.value = currentFolder.documents.isEmpty() && documentPath.value.isEmpty()
            val path = documentPath.value.toMutableList()
            path.add(currentFolder)
            documentPath.value = path
        }
    }
}
