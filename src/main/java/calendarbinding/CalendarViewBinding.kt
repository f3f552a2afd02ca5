/*
 * Inflates calendar_view and returns its root together with the month pager found by id, so
 * callers need no lookups of their own.
 */
package calendarbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.branelor.minidokaid.R

/** The views of the calendar screen (layout calendar_view): the pager of months. */
class CalendarViewBinding private constructor(
    val root: View,
    val viewPager: ViewPager2,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CalendarViewBinding {
            val root = inflater.inflate(R.layout.calendar_view, parent, attachToParent)
            // The non-null assertion throws during inflation if the layout lacks a viewPager id.
            return CalendarViewBinding(root, root.findViewById(R.id.viewPager)!!)
        }
    }
}
