package app.tallera

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.core_ui.customviews.BadgeView
import com.branelor.minidokaid.R

/**
 * Holds the title and unread-count badge of one tallera_item row.
 */
class ClassMenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.requireViewById(R.id.itemTitle)
    val badge: BadgeView = view.requireViewById(R.id.menu_section_notification_count_text)
}
