package documents

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope
import com.branelor.materials.documents.ui.DocumentsFragment
import kotlinx.coroutines.launch

/** The search field: a submitted query searches the folder shown. */
class SearchQueryListener(private val fragment: DocumentsFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        val text = query?.trim().orEmpty()
        if (text.isEmpty()) return false
        fragment.viewModel.searchQuery.value = text
        fragment.lifecycleScope.launch { fragment.viewModel.searchDocuments(text) }
        fragment.searchView.clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean = false
}

/** Closing the search field leaves the search results (back to the folder searched). */
@Suppress("DEPRECATION")
class SearchExpandListener(private val fragment: DocumentsFragment) : MenuItemCompat.OnActionExpandListener {
    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        val viewModel = fragment.viewModel
        viewModel.searchQuery.value = ""
        if (viewModel.folderId.value == -2L) viewModel.navigateBack()
        return true
    }
}

/** The "view details" item: the details of the folder shown. */
class ViewDetailsMenuListener(private val fragment: DocumentsFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val folder = fragment.viewModel.currentFolder.value
        fragment.viewModel.navigate(OpenDocument(folder.id.toString()))
        return true
    }
}

/** After a download starts: gives the completion notice if the system's broadcast doesn't. */
suspend fun DocumentsFragment.downloadFollowUp() = downloadFileManager.scheduleDownloadNotice()
