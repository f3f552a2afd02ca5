package actions

import com.branelor.materials.documents.ui.models.DocumentFile

/**
 * A tap on a row of the documents list: the row itself (details) or its options button.
 */
sealed class AdapterAction(val document: DocumentFile) {
    class Details(document: DocumentFile) : AdapterAction(document)
    class Options(document: DocumentFile) : AdapterAction(document)
}
