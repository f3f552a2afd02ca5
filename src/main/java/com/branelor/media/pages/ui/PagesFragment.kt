/*
 * Connects a TabLayout to the pages view model: tab taps go to selectTab by index, and the view
 * model's tabs and selected page are observed for as long as the view lives.
 */
package com.branelor.media.pages.ui

import androidx.fragment.app.viewModels
import app.callbacks.UiEventObserver
import app.observers.ObserverCallback
import app.ui.NavigationViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout
import pages.PagesViewModel
import pagesui.PagesFragmentBinding

/** A pages section: one tab per page; the selected page shows in the web view. */
class PagesFragment : BaseFragmentVM<PagesFragmentBinding>() {

    override val viewModel: PagesViewModel by viewModels { viewModelFactory() }

    override fun layoutId(): Int = R.layout.pages_fragment

    override fun initUI() {
        binding.viewModel = viewModel
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only the tab's position reaches the view model; its text and tag are not used.
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.selectTab(tab.position)
            // Reselecting the current tab and leaving a tab do nothing, so selectTab runs only
            // when the tab changes.
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewModel.tabs.observe(viewLifecycleOwner, UiEventObserver(7, this))
        viewModel.selectedPage.observe(viewLifecycleOwner, ObserverCallback(11, this))
    }

    override fun baseViewModel(): NavigationViewModel = viewModel
}
