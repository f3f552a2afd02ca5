package attachmentbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import attachmentmodel.Attachment2
import com.branelor.minidokaid.R

/**
 * Binding of layout expandable_attachment_list_item (a row of an expandable attachment list): the
 * icon of its kind, the file's name, and the link's page title or address ([urlText], which the
 * adapter fills).
 */
class ExpandableAttachmentListItemBinding(root: View) : ViewDataBinding(null, root, 0) {
    init {
        // The data-binding library finds the binding of a re-attached root through this tag.
        setRootTag(root)
    }

    val iconView: ImageView = root.findViewById(R.id.iconView)!!
    val titleText: TextView = root.findViewById(R.id.titleText)!!
    val urlText: TextView = root.findViewById(R.id.urlText)!!

    var attachment: Attachment2? = null
        set(value) {
            field = value
            executeBindings()
        }

    override fun executeBindings() {
        val item = attachment ?: return
        val link = item.type == Attachment2.LINK
        iconView.setImageResource(if (link) android.R.drawable.ic_menu_share else android.R.drawable.ic_menu_agenda)
        titleText.text = if (link) "" else item.title
        titleText.visibility = if (link) View.GONE else View.VISIBLE
        urlText.visibility = if (link) View.VISIBLE else View.GONE
    }

    override fun hasPendingBindings(): Boolean = false
    override fun invalidateAll() = executeBindings()
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ExpandableAttachmentListItemBinding(inflater.inflate(R.layout.expandable_attachment_list_item, parent, attach))
    }
}
