/*
 * RecyclerView adapter that shows each class info item as a title and text row. Submitted lists
 * are diffed against the current one by id and by content.
 */
package classinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R

/** The rows of the class info. */
class ClassInfoAdapter(private val viewModel: ClassInfoViewModel) :
    ListAdapter<Any, ClassInfoAdapter.ViewHolder>(DIFF) {

    /**
     * Both views are looked up once per row; the !! fails when the row is created if the layout
     * lacks either id.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.class_info_title)!!
        val text: TextView = view.findViewById(R.id.class_info_text)!!
    }

    /** The rows as shown now. */
    fun snapshot(): List<ClassInfoItem> = currentList.filterIsInstance<ClassInfoItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.class_info_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is typed Any, but every item is cast to ClassInfoItem, here and in DIFF, so any
        // other kind of item throws ClassCastException.
        val item = getItem(position) as ClassInfoItem
        holder.title.text = item.title
        holder.text.text = item.text
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Rows with the same id count as the same row, so DiffUtil moves or updates them
            // rather than replacing them. Contents are compared with data-class equality, so a
            // changed title or text rebinds the row.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as ClassInfoItem).id == (newItem as ClassInfoItem).id
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
