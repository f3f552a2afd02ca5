/*
 * Fills note_item rows with each Note's author, text and date. DiffUtil compares submitted lists
 * by note id and then by equality, so only changed rows are rebound.
 */
package app.behavior.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R
import pbis.Note

/** The notes about the student: who wrote them, the text and when. */
class NoteListAdapter(val viewModel: ActivityLogViewModel) : ListAdapter<Note, NoteListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val author: TextView = view.findViewById(R.id.note_author)!!
        val text: TextView = view.findViewById(R.id.note_text)!!
        val date: TextView = view.findViewById(R.id.note_date)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.note_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The name is trimmed, so a missing first or last name leaves no stray space: an empty
        // first name and "Lee" shows "Lee".
        holder.author.text = "${item.author.firstName} ${item.author.lastName}".trim()
        holder.text.text = item.note
        // Keeps only the part before 'T': "2025-03-04T09:15:00" shows "2025-03-04". A value
        // without 'T' is shown whole.
        holder.date.text = item.createdAt.substringBefore('T')
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Note>() {
            // The same id counts as the same row, so an edited note is rebound in place.
            // areContentsTheSame uses equals, so any field change triggers that rebind.
            override fun areItemsTheSame(oldItem: Note, newItem: Note) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Note, newItem: Note) = oldItem == newItem
        }
    }
}
