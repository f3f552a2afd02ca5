/*
 * Holds one case, Selected, carrying the DocumentFile that was picked.
 */
package documents

import com.branelor.materials.documents.ui.models.DocumentFile

sealed class DocumentItem {
    data class Selected(val file: DocumentFile) : DocumentItem()
}
