/*
 * Shows v2 forms as rows with their names and diffs each new list against the old one so that only
 * changed rows rebind; tapping a row hands its form to the view model's openForm.
 */
package forms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.minidokaid.R

/** The forms list's rows: a form's name; a tap opens the form through [viewModel]. */
class FormsAdapter(private val viewModel: FormsViewModel) : ListAdapter<FormV2, FormsAdapter.FormHolder>(DIFF) {

    /** A page of forms from a paged list, shown as the list. */
    fun submitData(pagingData: PagedList<*>?) {
        // Keeps only the FormV2 elements, so null placeholders and other types are dropped; a null
        // list goes on to submitList as null, which clears the rows.
        submitList(pagingData?.filterIsInstance<FormV2>())
    }

    class FormHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout must hold a form_name view, or the assertion throws when the holder is
         * made.
         */
        val name: TextView = view.findViewById(R.id.form_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FormHolder(LayoutInflater.from(parent.context).inflate(R.layout.forms_v2_list_item, parent, false))

    override fun onBindViewHolder(holder: FormHolder, position: Int) {
        val form = getItem(position)
        holder.name.text = form.name
        // The listener is set again on each bind, so a reused row opens the form now bound to it.
        holder.itemView.setOnClickListener { viewModel.openForm(form) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FormV2>() {
            // A matching id keeps the row in place, and full equality decides whether it must be
            // rebound.
            override fun areItemsTheSame(oldItem: FormV2, newItem: FormV2) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FormV2, newItem: FormV2) = oldItem == newItem
        }
    }
}
