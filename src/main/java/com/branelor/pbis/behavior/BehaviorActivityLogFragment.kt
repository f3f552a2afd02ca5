/*
 * Fragment that shows an activity log list and shares its view model with the parent fragment.
 * initUI starts loading rewards on the IO dispatcher. It then collects uiState while the view is
 * started, switching between the loading indicator, an empty view and the list. Non-empty item
 * lists are submitted to the adapter.
 */
package com.branelor.pbis.behavior

import activitylog.ActivityLogAdapter
import app.behavior.ui.ActivityLogViewModel
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import behaviorbinding.ActivityLogBinding
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BehaviorActivityLogFragment :
    BaseFragmentVM<ActivityLogBinding>() {
    /**
     * Scoping to the parent fragment gives every child using this lookup the same instance. That
     * instance outlives this fragment's views.
     */
    override val viewModel: ActivityLogViewModel by viewModels({
        requireParentFragment()
    })

    private lateinit var adapter: ActivityLogAdapter

    override fun getLayoutId(): Int = R.layout.behavior_activity_log_fragment

    override fun initUI() {
        adapter = ActivityLogAdapter()
        // Running in viewModelScope lets loading continue if the view is destroyed. Each call to
        // initUI starts another load.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadRewards()
        }
        // launchWhenStarted suspends the collection while the view lifecycle is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { currentState ->
                if (currentState.status == ActivityLogViewModel.LoadStatus.Loading) {
                    binding.loadingIndicator.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                } else {
                    binding.loadingIndicator.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    with(currentState.items) {
                        // For an empty list the adapter is not updated and keeps whatever list it
                        // held before.
                        if (isEmpty()) {
                            binding.emptyView.visibility = View.VISIBLE
                            binding.activityList.visibility = View.GONE
                            binding.listHeader.visibility = View.GONE
                        } else {
                            binding.emptyView.visibility = View.GONE
                            binding.activityList.visibility = View.VISIBLE
                            binding.listHeader.visibility = View.VISIBLE
                            adapter.submitList(this)
                        }
                    }
                }
            }
        }
        binding.activityList.adapter = adapter
    }
}
