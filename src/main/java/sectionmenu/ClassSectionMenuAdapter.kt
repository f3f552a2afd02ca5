/*
 * Shows the class's tabs as a RecyclerView list, each row a TextView holding its tab's title.
 * ListAdapter diffs each submitted list with DIFF_CALLBACK, so rows are matched by tab type and
 * rebound only when the tab changes; a tap hands that row's tab to the view model.
 */
package sectionmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import classesmodel.ClassTab
import classesmodel.ClassTabType
import com.branelor.minidokaid.R

/** The class's tabs, one row each; a tap selects the tab. */
class ClassSectionMenuAdapter(
    private val viewModel: ClassSectionMenuViewModel,
) : ListAdapter<ClassTab, ClassSectionMenuAdapter.TabViewHolder>(DIFF_CALLBACK) {

    /**
     * The item layout's root must be a TextView; the cast in onCreateViewHolder fails otherwise.
     */
    class TabViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder =
        TabViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.class_section_menu_item, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val tab = getItem(position)
        holder.title.setText(titleOf(tab.type))
        /**
         * Each bind replaces the listener, so a recycled row reports the tab it now shows, not an
         * earlier one.
         */
        holder.itemView.setOnClickListener { viewModel.onTabSelected(tab) }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ClassTab>() {
            // Identity is the tab type alone, so two tabs of one type would be matched as the same
            // row.
            override fun areItemsTheSame(oldItem: ClassTab, newItem: ClassTab) = oldItem.type == newItem.type
            override fun areContentsTheSame(oldItem: ClassTab, newItem: ClassTab) = oldItem == newItem
        }

        /**
         * The when is exhaustive, so adding a ClassTabType without a case here does not compile;
         * materials and documents share one title.
         */
        fun titleOf(type: ClassTabType): Int = when (type) {
            ClassTabType.STREAMS -> R.string.class_tab_streams
            ClassTabType.BEHAVIOR -> R.string.class_tab_behavior
            ClassTabType.CLASSWORK -> R.string.class_tab_classwork
            ClassTabType.MATERIALS, ClassTabType.DOCUMENTS -> R.string.class_tab_materials
            ClassTabType.MESSAGES -> R.string.class_tab_messages
            ClassTabType.CLASS_INFO -> R.string.class_tab_class_info
            ClassTabType.LOGIN -> R.string.class_tab_login
        }
    }
}
