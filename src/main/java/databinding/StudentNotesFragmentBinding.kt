/*
 * Holds the notes list, its loading indicator, empty view and add button, and gives the list a
 * vertical linear layout.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Binding of `student_notes_fragment`. */
class StudentNotesFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val notesRecyclerView: RecyclerView = view(R.id.notes_recycler_view)
    val loadingIndicator: View = view(R.id.loading_indicator)
    val emptyView: View = view(R.id.empty_view)
    val fab: FloatingActionButton = view(R.id.fab)

    init {
        // Set in init after the view fields above, which Kotlin initializes in declaration order,
        // and before attach().
        notesRecyclerView.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
