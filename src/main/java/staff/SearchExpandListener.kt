package staff

import android.view.MenuItem
import com.branelor.media.staff.ui.StaffFragment

/** Closing the staff search shows the whole directory again. */
class SearchExpandListener(
    private val fragment: StaffFragment,
) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        fragment.viewModel.search(null)
        return true
    }
}
