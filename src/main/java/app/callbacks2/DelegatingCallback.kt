/*
 * Combines four callbacks in one class: Task continuation, mapping function, pull-to-refresh
 * listener and toolbar menu listener. Each method casts the same untyped target to the type it
 * needs, so an instance works only through the interface that matches its target, and any other
 * method throws ClassCastException.
 */
package app.callbacks2

import android.app.SearchManager
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.asLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.app.home.ui.HomeFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.minidokaid.R
import com.branelor.selection_bottom_dialog.SelectionBottomSheetDialog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import content.ContentViewModel
import repository.ContentRequest
import staff.FilterClearedListener
import staff.FilterSelectedListener
import staff.SearchExpandListener
import staff.SearchQueryListener

class DelegatingCallback(val target: Any) : androidx.arch.core.util.Function<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener, com.google.android.gms.tasks.Continuation<Any?, Any?> {

    /**
     * Copies the finished task's outcome into the TaskCompletionSource: the result on success,
     * otherwise the exception. The outcome goes only through target, and the return value is
     * always null.
     */
    override fun then(result: Task<Any?>): Any? {
        val task = target as TaskCompletionSource<Any?>
        if (result.isSuccessful) {
            task.setResult(result.result)
        } else {
            task.setException(result.exception!!)
        }
        return null
    }

    /**
     * Turns a URL string into LiveData by building a new ContentRequest over the view model's
     * repository and converting its flow. Each call creates a separate request, and an input that
     * is not a String throws.
     */
    override fun apply(o: Any?): Any? {
        val viewModel = target as ContentViewModel
        val url = o as String
        val repository = viewModel.repository
        return ContentRequest(repository, url).flow.asLiveData()
    }

    /**
     * Asks for a refresh by writing Unit to refreshEvent, which only signals its observers.
     */
    override fun onRefresh() {
        (target as HomeFragment).homeViewModel.refreshEvent.value = Unit
    }

    // A DataTransport initializer callback R8 merged in here (e(): for each item of b.w(), c.a(x, 1))
    // is dropped: DataTransport is not in the build and nothing in the project creates that callback.

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Search stores the item and its SearchView on the fragment before it sets the searchable
        // info and listeners. Filter opens the sheet with an empty array when no filters are
        // loaded, and with -1L when none is selected.
        val fragment = target as StaffFragment
        when (item.itemId) {
            R.id.menu_search -> {
                fragment.searchItem = item
                val view = fragment.searchItem.actionView as SearchView
                fragment.searchView = view
                // "search" is the value of Context.SEARCH_SERVICE.
                val searchManager = fragment.requireActivity().getSystemService("search") as SearchManager
                view.setSearchableInfo(searchManager.getSearchableInfo(fragment.requireActivity().componentName))
                fragment.searchItem.setOnActionExpandListener(SearchExpandListener(fragment))
                fragment.searchView?.setOnQueryTextListener(SearchQueryListener(fragment))
            }
            R.id.menu_filter -> {
                SelectionBottomSheetDialog.show(
                    fragment.parentFragmentManager,
                    fragment.resources.getString(R.string.staff_filter_title),
                    (fragment.viewModel.filters.value ?: emptyList()).toTypedArray(),
                    fragment.viewModel.selectedFilter.value?.id ?: -1L,
                    FilterSelectedListener(fragment),
                    FilterClearedListener(fragment)
                )
            }
        }
        // Reports every click as handled, including ids that neither branch matches.
        return true
    }
}
