/*
 * Shows the classwork assignments list under a row of tabs, where each tab maps to a filter that
 * the view model's data source factory applies. Selecting a tab stores its position in the view
 * model, swaps the factory's filter and refreshes the factory. Because selectedTab lives in the
 * view model, the tab is selected again when the view is recreated. Separate observers redraw the
 * list, hide it when it is empty and show the placeholder once all items are loaded.
 */
package com.branelor.classwork.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import classworkbinding.ClassworkListBinding
import classwork.ui.ClassworkListAdapter
import classwork.ui.ClassworkListViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.collectLatest
import app.ui.NavigationViewModel
import com.branelor.app.extensions.orZero

class ClassworkListFragment : BaseFragmentVM<ClassworkListBinding>() {
    override val viewModel: ClassworkListViewModel by viewModels { getViewModelFactory() }

    lateinit var adapter: ClassworkListAdapter

    override fun getLayoutId(): Int = R.layout.classwork_list_fragment

    override fun getBindingViewModel(): NavigationViewModel = viewModel

    override fun createAdapter() {
        adapter = ClassworkListAdapter(viewModel)
    }

    override fun initUI() {
        binding.classworkList.adapter = adapter

        viewModel.adapterNotify.observe(viewLifecycleOwner, Observer { adapter.notifyDataSetChanged() })

        // The saved selection is restored before the listener is attached, so restoring it does
        // not trigger a reload. An out-of-range position gives null and leaves the tab row as it
        // is.
        binding.classworkTabs.getTabAt(viewModel.selectedTab)?.run {
            select()
        }
        binding.classworkTabs.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Switch the data source to the filter of the selected tab and reload it
                    viewModel.apply {
                        selectedTab = tab?.position.orZero()
                        val viewModelFilter = filterTypes[selectedTab]
                        // Refreshes only when the filter really changes, so moving between two
                        // tabs that share a filter keeps the loaded data.
                        if (viewModelFilter != assignmentsDataSourceFactory.filter) {
                            assignmentsDataSourceFactory.filter = viewModelFilter
                            assignmentsDataSourceFactory.refresh()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            },
        )

        viewModel.itemsEmpty.observe(
            viewLifecycleOwner,
            Observer<Boolean> { isEmpty ->
                binding.classworkList.visibility = if (isEmpty) View.GONE else View.VISIBLE
            },
        )

        // Collects only while the view is started, and collectLatest cancels an unfinished update
        // when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.allItemsLoadedFlow.collectLatest {
                binding.classworkPlaceholder.visibility =
                    if (it) View.VISIBLE else View.GONE
            }
        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }
}
