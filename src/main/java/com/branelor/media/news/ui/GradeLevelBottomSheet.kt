/*
 * Builds a checkbox list of grade levels inside the shared selection sheet and writes the pick
 * back into the news view model. The sheet reaches that view model through the NewsFragment among
 * its parent manager's fragments and observes the section to open. On each emission it rebuilds
 * all checkboxes and rebinds the done button, so both use the latest section's filters.
 */
package com.branelor.media.news.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.asLiveData
import com.branelor.app.main.activity.MainActivity
import com.branelor.minidokaid.R
import com.branelor.minidokaid.databinding.SelectionBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import filters.FilterMapper

/**
 * The grade-level picker that the news toolbar's filter item opens (destination
 * grade_level_bottom_sheet): the news section's grade levels (its filters), at most one checked;
 * done picks the checked one as the news filter (none: all articles).
 */
class GradeLevelBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, and onViewCreated relies on it, so it must not be read before the view
     * exists.
     */
    lateinit var binding: SelectionBottomSheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectionBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val newsViewModel = parentFragmentManager.fragments.filterIsInstance<NewsFragment>().first().getNewsViewModel()
        binding.titleText.setText(R.string.news_grade_level)
        val sections = (requireActivity() as MainActivity).getMainViewModel().organizationRepository.sectionToOpen
        sections.asLiveData().observe(viewLifecycleOwner) { section ->
            binding.itemsContainer.removeAllViews()
            val boxes = section?.filters.orEmpty().map { grade ->
                grade to CheckBox(requireContext()).apply {
                    text = grade.name
                    // Set before the change listener is attached, so the preselected box does not
                    // uncheck anything.
                    isChecked = grade.id == newsViewModel.newsEditor.selectedId
                }
            }
            boxes.forEach { (_, box) ->
                box.setOnCheckedChangeListener { checked, isChecked ->
                    if (isChecked) boxes.forEach { (_, other) -> if (other !== checked) other.isChecked = false }
                }
                binding.itemsContainer.addView(box)
            }
            binding.doneButton.setOnClickListener {
                newsViewModel.selectedCategory.value = boxes.firstOrNull { it.second.isChecked }?.first?.let { FilterMapper.toFilter(it.name, it.id) }
                dismiss()
            }
        }
    }
}
