/*
 * Shows the view model's tabs in a pager and keeps the pager's scroll position in step with the
 * view model. Both the view model's back event and a tap on the left image lead to the activity's
 * back press. The base class calls the overridden hooks, and createAdapter has to run before
 * initUI, because initUI reads the lateinit adapter.
 */
package com.branelor.class_section_menu

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import common.EventObserver
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import sectionmenu.ClassSectionMenuAdapter
import sectionmenu.ClassSectionMenuViewModel
import sectionmenubinding.ClassSectionMenuFragmentBinding
import app.ui.NavigationViewModel

class ClassSectionMenuFragment :
    BaseFragmentVM<ClassSectionMenuFragmentBinding>() {
    override val viewModel: ClassSectionMenuViewModel by viewModels { getViewModelFactory() }
    /**
     * Set only in createAdapter, and reading it before then throws.
     */
    lateinit var adapter: ClassSectionMenuAdapter

    override fun getLayoutId(): Int = R.layout.class_section_menu_fragment

    override fun getBindingViewModel(): NavigationViewModel = viewModel

    override fun createAdapter() {
        adapter = ClassSectionMenuAdapter(viewModel)
    }

    override fun initUI() {
        viewModel.currentPositionLiveData.observe(
            viewLifecycleOwner,
            Observer {
                binding.pager.scrollToPosition(it)
            },
        )
        binding.pager.setAdapter(adapter)
        viewModel.tabsLiveData.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.backPressedLiveData.observe(
            viewLifecycleOwner,
            EventObserver {
                requireActivity().onBackPressed()
            },
        )
        // Does the same as the view model's back event, so both ways of leaving the screen behave
        // alike.
        binding.leftImageView.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }
}
