package staff

import androidx.appcompat.widget.SearchView
import com.branelor.media.staff.ui.StaffFragment

/** The staff search: the list follows the text as it is typed and when it is submitted. */
class SearchQueryListener(
    private val fragment: StaffFragment,
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.viewModel.search(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.viewModel.search(newText)
        return true
    }
}
