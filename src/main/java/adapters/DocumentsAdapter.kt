/*
 * Lists the DocumentFile entries of a folder, showing each name. A row tap branches on isFolder: a
 * folder goes straight to the view model's requestDirectory with its id, a file is reported
 * through onAction as Details. The options button reports Options for either kind. Lists arrive
 * through ListAdapter submissions and are diffed by Diff.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import actions.AdapterAction
import com.branelor.materials.documents.ui.models.DocumentFile
import com.branelor.minidokaid.R
import documents.DocumentsListViewModel

/**
 * The rows of a folder: a tap on a folder opens it, a tap on a file asks for its details
 * (preview); the options button asks for the options sheet.
 */
class DocumentsAdapter(
    private val viewModel: DocumentsListViewModel,
    private val onAction: (AdapterAction) -> Unit,
) : ListAdapter<DocumentFile, DocumentsAdapter.DocumentHolder>(Diff) {

    class DocumentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.nameText)!!
        val optionsButton: View = view.findViewById(R.id.optionsButton)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DocumentHolder(LayoutInflater.from(parent.context).inflate(R.layout.documents_list_item, parent, false))

    override fun onBindViewHolder(holder: DocumentHolder, position: Int) {
        val document = getItem(position)
        holder.nameText.text = document.name
        // Listeners are set again on every bind so a recycled holder acts on the document now at
        // its position, not on the one it showed before.
        holder.itemView.setOnClickListener {
            if (document.isFolder) viewModel.requestDirectory(document.id) else onAction(AdapterAction.Details(document))
        }
        holder.optionsButton.setOnClickListener { onAction(AdapterAction.Options(document)) }
    }

    private object Diff : DiffUtil.ItemCallback<DocumentFile>() {
        /**
         * An entry counts as the same row only if both id and isFolder match, so a folder and a
         * file with the same id are treated as different rows.
         */
        override fun areItemsTheSame(oldItem: DocumentFile, newItem: DocumentFile) =
            oldItem.id == newItem.id && oldItem.isFolder == newItem.isFolder

        override fun areContentsTheSame(oldItem: DocumentFile, newItem: DocumentFile) = oldItem == newItem
    }
}
