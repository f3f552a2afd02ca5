/*
 * Shows a searchable list of forms and announces, with a snackbar, a form result handed back by
 * another screen. setupViews connects the toolbar's search item to the activity's searchable
 * configuration and to a SearchQueryListener. It then builds a FormsAdapter on the same
 * FormsViewModel and feeds each list that the view model publishes into it. A result comes back as
 * a string under the "formResult" key in the current back stack entry's saved state handle. That
 * string is shown once and then removed.
 */
package com.branelor.media.forms_v2.ui

import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.NavigationViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import databinding.FormsV2ListFragmentBinding
import forms.FormsAdapter
import forms.FormsViewModel
import forms.SearchQueryListener
import tasks.Disposable
import app.util.AppUtils

class FormsV2ListFragment :
    BaseFragmentVM<FormsV2ListFragmentBinding>() {
    override fun getLayoutId(): Int =
        R.layout.forms_v2_list_fragment

    lateinit var adapter: FormsAdapter
    /**
     * The delegate creates the view model lazily through viewModelFactory. It returns that same
     * instance to both the adapter and the base class's viewModel.
     */
    private val formsViewModel by viewModels<FormsViewModel> { viewModelFactory }
    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem
    private var disposable: Disposable? = null

    override val viewModel: NavigationViewModel get() = formsViewModel

    override fun setupViews() {
        searchItem = binding.formsToolbar.menu.findItem(R.id.menu_search)
        // This cast throws a ClassCastException if the menu item's action view is not a
        // SearchView.
        searchView = searchItem.actionView as SearchView

        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(requireActivity().componentName)
        )

        searchView.setOnQueryTextListener(SearchQueryListener(this))

        adapter = FormsAdapter(
            formsViewModel
        )
        binding.formsRecyclerView.setAdapter(
            adapter
        )
        // Observers are tied to viewLifecycleOwner, so updates stop when the fragment's view is
        // destroyed and start again when it is recreated.
        formsViewModel.forms.observe(viewLifecycleOwner) { forms ->
            adapter.submitList(forms)
        }

        // Result posted back by the form screen under the "formResult" key
        val handle = findNavController().currentBackStackEntry?.savedStateHandle
        handle?.getLiveData<String>("formResult")?.observe(viewLifecycleOwner) { o: String ->
            showSendNotificationSnackbar(
                o
            )
            // Without this removal, the saved state LiveData still holds the value. Observing
            // again after the view is recreated would then show the snackbar a second time.
            handle?.remove<String>("formResult")
        }

    }

    private fun showSendNotificationSnackbar(name: String) {
        // The sent form's name fills the format placeholder in successfully_sent_notification.
        AppUtils.showSnackbarTextDefault(
            binding.root,
            String.format(getString(R.string.successfully_sent_notification), name),
            false,
        )
        AppUtils.hideKeyboard(binding.root, null)
    }

    override fun bindViewModel() {
        binding.setViewModel(formsViewModel)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
