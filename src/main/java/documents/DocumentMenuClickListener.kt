package documents

import android.view.MenuItem
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.models.DocumentOptions

/**
 * The preview's "more" item: opens the options sheet for the previewed document; its actions go
 * to the preview's action handler.
 */
class DocumentMenuClickListener(private val fragment: DocumentPreviewFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val document: DocumentOptions = DocumentPreviewFragmentArgs.fromBundle(fragment.requireArguments()).document
        val dialog = DocumentsBottomSheetDialog()
        dialog.documentOptions = document
        dialog.actionListener = fragment.actionHandler
        dialog.isFolderMode = false
        dialog.show(fragment.childFragmentManager, DocumentsBottomSheetDialog::class.simpleName)
        return true
    }
}
