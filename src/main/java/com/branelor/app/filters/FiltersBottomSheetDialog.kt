/*
 * Shows a bottom sheet of filter chips whose checked state lives in FiltersViewModel, so the
 * choice outlives a rebuild of the view. The filters and callbacks are plain fields that
 * newInstance sets, not arguments. onCreateDialog installs the show listener and onCreateView
 * inflates the layout. onViewCreated then seeds the selection, builds one chip per filter and
 * observes the view model's result and clear events with the view's lifecycle.
 */
package com.branelor.app.filters

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.data.FilterOption
import app.observers.FilterDialogShowListener
import app.observers.ObserverCallback
import app.observers.ObserverCallback2
import com.branelor.minidokaid.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import filtersbinding.FiltersBottomSheetBinding

/**
 * A sheet of a feed's filters as chips, at most one checked, with clear and done buttons added
 * at its bottom once shown. Done hands the checked filter's id to [onFilterSelected], or calls
 * [onNoFilterSelected] when none is checked, and closes the sheet.
 */
class FiltersBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var binding: FiltersBottomSheetBinding

    val viewModel: FiltersViewModel by viewModels()

    var filters: List<FilterOption> = emptyList()
    var initialSelectedId: Long? = null
    var onFilterSelected: (Long) -> Unit = {}
    var onNoFilterSelected: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(FilterDialogShowListener(dialog, this))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.filters_bottom_sheet, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selection is seeded only on a first creation. After a restore the view model already
        // holds the user's last choice, which would otherwise be reset to the initial id.
        if (savedInstanceState == null) viewModel.selectedId.value = initialSelectedId
        // Single selection makes the group uncheck the previous chip when another one is checked,
        // so at most one filter is selected.
        binding.cgFilters.isSingleSelection = true
        filters.forEach { filter ->
            binding.cgFilters.addView(Chip(requireContext()).apply {
                // Each chip needs its own view id for the chip group to track which chip is
                // checked.
                id = View.generateViewId()
                text = filter.title
                isCheckable = true
                // The checked state is set before the listener is attached, so the initial state
                // doesn't write to selectedId.
                isChecked = filter.id == viewModel.selectedId.value
                // Unchecking clears the selection only while this chip's id is still the selected
                // one. So when checking chip B unchecks chip A, B's id survives in whichever order
                // the group fires the two changes.
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) viewModel.selectedId.value = filter.id
                    else if (viewModel.selectedId.value == filter.id) viewModel.selectedId.value = null
                }
            })
        }
        viewModel.result.observe(viewLifecycleOwner, ObserverCallback(0, this))
        viewModel.clearEvent.observe(viewLifecycleOwner, ObserverCallback2(0, this))
    }

    companion object {
        /**
         * Use this to get a working sheet: the plain constructor leaves no filters and callbacks
         * that do nothing.
         */
        fun newInstance(
            filters: List<FilterOption>,
            selectedId: Long?,
            onFilterSelected: (Long) -> Unit,
            onNoFilterSelected: () -> Unit
        ): FiltersBottomSheetDialog = FiltersBottomSheetDialog().also {
            it.filters = filters
            it.initialSelectedId = selectedId
            it.onFilterSelected = onFilterSelected
            it.onNoFilterSelected = onNoFilterSelected
        }
    }
}
