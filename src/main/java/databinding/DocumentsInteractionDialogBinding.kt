/*
 * Holds the views of the document options sheet and writes the document's name into its title.
 * Setting infoModel requests a rebind, and the later binding pass copies the model's name into
 * titleText, so a null model leaves the title empty.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.minidokaid.R

/**
 * Binding of layout documents_interaction_dialog (the document options sheet); the variable
 * [infoModel] names the document in the sheet's title.
 */
class DocumentsInteractionDialogBinding(root: View) : ViewDataBinding(null, root, 0) {
    /**
     * Each lookup ends in !!, so building the binding over a layout that lacks any of these ids
     * throws a NullPointerException at once instead of leaving a null field.
     */
    val titleText: TextView = root.findViewById(R.id.titleText)!!
    val editButton: TextView = root.findViewById(R.id.editButton)!!
    val deleteButton: TextView = root.findViewById(R.id.deleteButton)!!
    val deleteFolderButton: TextView = root.findViewById(R.id.deleteFolderButton)!!
    val downloadButton: TextView = root.findViewById(R.id.downloadButton)!!
    val shareButton: TextView = root.findViewById(R.id.shareButton)!!
    val copyLinkButton: TextView = root.findViewById(R.id.copyLinkButton)!!

    var infoModel: DocumentOptions? = null
        set(value) {
            field = value
            requestRebind()
        }

    override fun executeBindings() {
        titleText.text = infoModel?.name
    }

    /**
     * No dirty flags are kept, so a rebind pass is never skipped for having nothing to do, and the
     * title is written again each time.
     */
    override fun hasPendingBindings(): Boolean = true
    override fun invalidateAll() = requestRebind()
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            DocumentsInteractionDialogBinding(inflater.inflate(R.layout.documents_interaction_dialog, parent, attach))
    }
}
