/*
 * Shows class menu entries in a RecyclerView. Each row shows the class title and its
 * unread-notification badge, and the row is highlighted when its classId matches the repository's
 * current class. DiffUtil matches rows by classId and decides whether to rebind them by full
 * equality. Each row's click hands the adapter and the bound item to ClassMenuClickListener kind
 * 0, which selects that class.
 */
package app.tallera

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import bindings.bindSelected
import com.branelor.minidokaid.R
import menumodel.ClassMenu

class ClassMenuAdapter(val viewModel: ClassesMenuViewModel) :
    ListAdapter<ClassMenu, ClassMenuViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ClassMenu>() {
            // Identity is the classId alone, so a class whose title or unread count changed is
            // rebound in place rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: ClassMenu, newItem: ClassMenu): Boolean =
                oldItem.classId == newItem.classId

            // Content equality relies on ClassMenu's equals, so any field it compares, such as the
            // unread count, forces a rebind.
            override fun areContentsTheSame(oldItem: ClassMenu, newItem: ClassMenu): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassMenuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tallera_item, parent, false)
        return ClassMenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: ClassMenuViewHolder, position: Int) {
        val currentMenuItem = getItem(position) ?: return
        // The current class is read once at bind time from the flow's value, so highlighting
        // changes only when rows are rebound.
        val selectedClassId =
            viewModel.classesRepository.currentClassStateFlow.value.data.classId
        with(holder) {
            with(title) {
                text = currentMenuItem.title
                contentDescription = currentMenuItem.title
                bindSelected(currentMenuItem.classId == selectedClassId)
            }

            with(badge) {
                setBadgeCount(currentMenuItem.unreadNotificationsCount)
            }

            // Kind 0 routes the click to the class-selection branch, which needs this adapter
            // first and the menu item second.
            itemView.setOnClickListener(
                ClassMenuClickListener(
                    0,
                    this@ClassMenuAdapter,
                    currentMenuItem
                )
            )
        }
    }
}
