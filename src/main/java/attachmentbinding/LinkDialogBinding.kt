package attachmentbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.branelor.attachments.LinkEditText
import com.branelor.attachments.LinkFieldLayout
import com.branelor.minidokaid.R

/**
 * Binding of layout link_bottom_sheet_dialog (the insert-link and Google Drive link dialogs).
 */
class LinkDialogBinding(root: View) : ViewDataBinding(null, root, 0) {
    init {
        // The data-binding library finds the binding of a re-attached root through this tag.
        setRootTag(root)
    }

    val titleText: TextView = root.findViewById(R.id.titleText)!!
    val linkLayout: LinkFieldLayout = root.findViewById(R.id.linkLayout)!!
    val linkInput: LinkEditText = root.findViewById(R.id.linkInput)!!
    val confirmButton: Button = root.findViewById(R.id.confirmButton)!!

    /** The insert-link dialog's name for the same field. */
    val urlInput: LinkEditText get() = linkInput

    override fun executeBindings() {}
    override fun hasPendingBindings(): Boolean = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            LinkDialogBinding(inflater.inflate(R.layout.link_bottom_sheet_dialog, parent, attach))
    }
}
