package documents

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.minidokaid.R

/** From the documents list to a document's details. */
data class OpenDocument(val documentId: String) : NavDirections {
    override val actionId: Int get() = R.id.action_documentsFragment_to_documentDetailsFragment
    override val arguments: Bundle get() = Bundle().apply { putString("documentId", documentId) }
}

/** From the documents list to a document's preview. */
data class ShowDocumentDetail(val document: DocumentOptions) : NavDirections {
    override val actionId: Int get() = R.id.action_documentsFragment_to_documentPreviewFragment
    override val arguments: Bundle get() = DocumentPreviewFragmentArgs(document).toBundle()
}

/** The preview's Edit: to the document's details (the app has no separate edit screen). */
data class DocumentEditEvent(val documentId: String) : NavDirections {
    override val actionId: Int get() = R.id.action_documentPreviewFragment_to_documentDetailsFragment
    override val arguments: Bundle get() = Bundle().apply { putString("documentId", documentId) }
}
