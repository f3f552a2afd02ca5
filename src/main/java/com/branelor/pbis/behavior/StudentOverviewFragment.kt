/*
 * Shows one student's avatar, name, point total and reward list, driven by an ActivityLogViewModel
 * shared with the parent fragment. initUI asks the view model to load rewards, then collects
 * uiState and switches between a progress bar and the content block by state. Once loaded, the
 * student header is filled in. The rewards go to the RecyclerView adapter, or an empty view
 * replaces the list when there are none.
 */
package com.branelor.pbis.behavior

import app.behavior.ui.ActivityLogViewModel
import app.behavior.ui.RewardListAdapter
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import behaviorbinding.StudentOverviewFragmentBinding
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import imageloading.load
import app.ui.NavigationViewModel

class StudentOverviewFragment : BaseFragmentVM<StudentOverviewFragmentBinding>() {

    /**
     * Scoped to the parent fragment, so this screen reads and drives the same view model instance
     * the parent holds.
     */
    override val viewModel by viewModels<ActivityLogViewModel>({ requireParentFragment() })
    private lateinit var adapter: RewardListAdapter

    override fun getLayoutId() = R.layout.student_overview_fragment

    override fun initUI() {
        adapter = RewardListAdapter()
        with(viewModel) {
            loadRewards()
            // launchWhenStarted suspends collection while the view is below STARTED, and
            // lifecycleScope cancels it when the view lifecycle is destroyed, so the binding is
            // not touched after the view is gone.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                uiState.collect { value ->
                    with(binding) {
                        when (value.state) {
                            ActivityLogViewModel.State.Loading -> {
                                pbLoading.visibility = View.VISIBLE
                                clContent.visibility = View.GONE
                            }
                            ActivityLogViewModel.State.Loaded -> {
                                pbLoading.visibility = View.GONE
                                clContent.visibility = View.VISIBLE

                                ivAvatar.load(
                                    value.student?.avatarUrl,
                                    fallbackText = value.student?.name,
                                    null,
                                    placeholderResourceId = R.color.tan10,
                                    textColorResourceId = R.color.primaryPurple
                                )
                                tvName.text = value.student?.name
                                tvPoints.text = value.student?.points.toString()

                                // On an empty list nothing is submitted, so the adapter keeps
                                // whatever list it held before; only the visibility swap hides it.
                                if (value.rewards.isNotEmpty()) {
                                    adapter.submitList(value.rewards)
                                    llEmpty.visibility = View.GONE
                                    clRewards.visibility = View.VISIBLE
                                } else {
                                    llEmpty.visibility = View.VISIBLE
                                    clRewards.visibility = View.GONE
                                }
                            }
                            else -> {
                                // Any state other than Loading or Loaded also gets the loading
                                // layout.
                                pbLoading.visibility = View.VISIBLE
                                clContent.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        binding.rvRewards.adapter = adapter
    }

    override fun getBaseViewModel(): NavigationViewModel = viewModel
}
