/*
 * Shows the activity log as tabs over a pager and rebuilds both whenever the ActivityLogViewModel
 * emits a Content state. Selecting a tab moves the pager to the same position. The model is built
 * with viewModelFactory and scoped to this fragment. It is handed to data binding and to the base
 * class as its navigation model.
 */
package com.branelor.pbis.behavior

import app.behavior.ui.ActivityLogViewModel
import activitylog.TabsPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout
import databinding.BehaviorFragmentBinding
import app.ui.NavigationViewModel

class BehaviorFragment : BaseFragmentVM<BehaviorFragmentBinding>() {
    /**
     * Owned by this fragment, so a child fragment that looks this model up on its parent gets this
     * same instance.
     */
    private val activityLogViewModel: ActivityLogViewModel by viewModels { viewModelFactory }

    companion object {}

    override fun getLayoutId(): Int = R.layout.behavior_fragment

    override fun initUI() {
        binding.root.announceForAccessibility(getString(R.string.title_behavior_fragment))
        // Pages change only through tab selection
        binding.viewPager.isUserInputEnabled = false
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions match pager pages because both are built from the same state.tabs
                // list in the collector below.
                binding.viewPager.setCurrentItem(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // Collection is suspended while the view is below STARTED, so tabs are only rebuilt while
        // the view is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            activityLogViewModel.uiState.collect { uiState ->
                val state = uiState.state
                // Any other state is ignored, so tabs and pages built earlier stay in place.
                if (state is ActivityLogViewModel.ActivityLogUiState.Content) {
                    binding.viewPager.adapter = TabsPagerAdapter(this@BehaviorFragment, state.tabs)
                    // Old tabs are cleared before adding new ones, so two Content emissions of
                    // three tabs each leave three tabs, not six.
                    binding.tabLayout.removeAllTabs()
                    for (t in state.tabs.items) {
                        val newTab = binding.tabLayout.newTab().setText(t.title)
                        binding.tabLayout.addTab(newTab)
                    }
                }
            }
        }
    }

    override fun bindViewModel() {
        binding.setViewModel(activityLogViewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
    }

    override val viewModel: NavigationViewModel
        get() = activityLogViewModel
}
