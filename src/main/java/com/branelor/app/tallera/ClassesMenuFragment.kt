package com.branelor.app.tallera

import app.callbacks.UiEventObserver
import androidx.fragment.app.viewModels
import app.tallera.ActionClickListener
import app.tallera.ClassMenuAdapter
import app.tallera.ClassesMenuViewModel
import app.tallera.ViewClickHandler
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.branelor.minidokaid.databinding.ClassesMenuFragmentBinding

/**
 * The signed-in user's classes, sorted by name, with unread badges; a guardian with several
 * students picks the ward here; the settings icon opens settings.
 */
class ClassesMenuFragment : BaseFragmentVM<ClassesMenuFragmentBinding>() {

    override val viewModel: ClassesMenuViewModel by viewModels { viewModelFactory() }

    lateinit var adapter: ClassMenuAdapter

    override fun getLayoutId(): Int = R.layout.classes_menu_fragment

    override fun initViews() {
        val binding = requireBinding()
        adapter = ClassMenuAdapter(viewModel)
        binding.classesList.adapter = adapter
        viewModel.classesList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.selectedWard.observe(viewLifecycleOwner) { ward -> binding.wardName.text = ward.name }
        binding.wardName.setOnClickListener(ViewClickHandler(0, this))
        binding.settingsIcon.setOnClickListener(ActionClickListener(0, this))
        // A chosen class: its tabs follow, in the class-section menu.
        viewModel.state.observe(viewLifecycleOwner, UiEventObserver(0, requireActivity()))
    }
}
