/*
 * Navigates back to a folder already in the breadcrumb path of DocumentsListViewModel. It cuts
 * documentPath off after that folder, makes it the current folder and passes its id to
 * setFolderId, using -1 when the stack is empty.
 */
package documents

import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.app.extensions.isEmptyList

class OpenFromStackCoroutine(
    private val initialViewModel: DocumentsListViewModel,
    private val folder: DocumentFolder
) {

    suspend operator fun invoke() {
        with(initialViewModel){
            val newStack = mutableListOf<DocumentFolder>()
            val folderIndex = documentPath.value.indexOf(folder)
            val pendingFolder = documentPath.value.getOrNull(folderIndex)
            // A folder that is not in the path gives index -1, so getOrNull returns null and
            // nothing changes.
            pendingFolder ?: return
            documentPath.value.mapIndexed { index, item ->
                if (index <= folderIndex) {
                    newStack.add(item)
                }
            }
            //keep only the folders up to the opened one
            documentPath.value = newStack
            currentFolder.value = pendingFolder
            //if stack is empty use root folder
            var currentFolderId = newStack.lastOrNull()?.id
            if (isEmptyList(newStack)) currentFolderId = null
            setFolderId(currentFolderId ?: -1)
        }
    }
}
