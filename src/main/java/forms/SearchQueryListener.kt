package forms

import androidx.appcompat.widget.SearchView
import com.branelor.media.forms_v2.ui.FormsV2ListFragment

/** The forms list's search field: each change of the text narrows the list. */
class SearchQueryListener(private val fragment: FormsV2ListFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        (fragment.viewModel as FormsViewModel).search(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        (fragment.viewModel as FormsViewModel).search(newText)
        return true
    }
}
