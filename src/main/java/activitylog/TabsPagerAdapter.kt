/*
 * Gives a ViewPager2 one fragment per entry of tabs.items, picking the fragment class from the
 * entry's type.
 */
package activitylog

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.branelor.pbis.behavior.BehaviorActivityLogFragment
import com.branelor.pbis.behavior.StudentNotesFragment
import com.branelor.pbis.behavior.StudentOverviewFragment
import sectionsdata.ItemStatus
import sectionsdata.ItemTab

/** One page per behaviour tab of the class, by the tab's type. */
class TabsPagerAdapter(fragment: Fragment, private val tabs: ItemStatus) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = tabs.items.size

    /**
     * position indexes tabs.items directly; the activity-log type gets the log, the notes type
     * gets notes, and any other type falls back to the overview.
     */
    override fun createFragment(position: Int): Fragment = when (tabs.items[position].type) {
        ItemTab.TYPE_ACTIVITY_LOG -> BehaviorActivityLogFragment()
        ItemTab.TYPE_NOTES -> StudentNotesFragment()
        else -> StudentOverviewFragment()
    }
}
