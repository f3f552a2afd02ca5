/*
 * Lets the user pick items in a bottom sheet, in one of three modes chosen in onViewCreated by
 * which callback is set: single selection if onSingleSelection is set, otherwise filter selection
 * if onFiltersSelected is set, otherwise the SelectableItem2 list. Each companion show overload
 * creates the fragment, sets the fields for its mode and shows it under the class's simple name.
 * Rows are added to itemsContainer as check boxes or text views, and the done button reads the
 * boxes, calls that mode's callback and dismisses.
 */
package com.branelor.selection_bottom_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.branelor.minidokaid.databinding.SelectionBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.branelor.app.ui.SelectableItem
import model.SelectableItem2

/**
 * A bottom sheet listing items to pick. In multi-select mode every item with an id other than 0
 * gets a check box (id 0 rows are headers); done hands back the items checked when the sheet
 * opened and the ones checked now. In single-select mode (a feed's filter) at most one item is
 * checked; done hands it to [onSingleSelection], or calls [onCancel] when none is checked.
 */
class SelectionBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var binding: SelectionBottomSheetBinding

    /**
     * A show overload sets this configuration on the instance before showing; none of these fields
     * is kept in the fragment's arguments.
     */
    var title: String = ""
    var items: Array<SelectableItem2> = emptyArray()
    var initSelectedItems: Array<SelectableItem2> = emptyArray()
    var isSearchEnabled = false
    var isMultiSelect = false
    var onPushNotificationGroupsSelected: ((List<SelectableItem2>, List<SelectableItem2>) -> Unit)? = null
    var singleItems: Array<out SelectableItem> = emptyArray()
    var selectedId: Long = -1L
    var onSingleSelection: ((SelectableItem) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var checkedSingleItems: Array<out SelectableItem> = emptyArray()
    var onFiltersSelected: ((List<SelectableItem>) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectionBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleText.text = title
        // Expanding is one-way: the button hides itself and shows the extra content, and nothing
        // collapses it again.
        binding.expandButton.setOnClickListener {
            binding.expandButton.visibility = View.GONE
            binding.expandedContent.visibility = View.VISIBLE
        }
        // Order matters: when onSingleSelection is set, the filter and SelectableItem2 paths are
        // never reached, even if their fields are also set.
        if (onSingleSelection != null) {
            showSingleSelection()
            return
        }
        if (onFiltersSelected != null) {
            showFilterSelection()
            return
        }
        val boxes = ArrayList<Pair<SelectableItem2, CheckBox>>()
        // When isMultiSelect is false, every item becomes plain text, no box is collected, and
        // done hands over an empty second list.
        items.forEach { item ->
            if (item.id == 0L || !isMultiSelect) {
                binding.itemsContainer.addView(TextView(requireContext()).apply { text = item.name })
            } else {
                val box = CheckBox(requireContext()).apply {
                    text = item.name
                    // Matching is by id, so an initially checked item does not need to be the same
                    // instance as the listed one.
                    isChecked = initSelectedItems.any { it.id == item.id }
                }
                boxes += item to box
                binding.itemsContainer.addView(box)
            }
        }
        binding.doneButton.setOnClickListener {
            // The second list holds copies with checked set to true; the first list is
            // initSelectedItems as given, so the caller can compare the old and new choices.
            val selected = boxes.filter { it.second.isChecked }.map { it.first.copy(checked = true) }
            onPushNotificationGroupsSelected?.invoke(initSelectedItems.toList(), selected)
            dismiss()
        }
    }

    /** Hands the [selected] filters to [onFiltersSelected]. */
    fun onMultiSelection(selected: List<SelectableItem>) {
        onFiltersSelected?.invoke(selected)
    }

    /** Hands the groups checked at first ([old]) and the [selected] ones to [onPushNotificationGroupsSelected]. */
    fun oldNewMultipleSelection(old: List<SelectableItem2>, selected: List<Any>) {
        onPushNotificationGroupsSelected?.invoke(old, selected.filterIsInstance<SelectableItem2>())
    }

    private fun showSingleSelection() {
        val boxes = singleItems.map { item ->
            item to CheckBox(requireContext()).apply {
                text = item.title
                // With selectedId -1 and no item whose id is -1, the sheet opens with nothing
                // checked.
                isChecked = item.id == selectedId
            }
        }
        // Checking one box unchecks the others. Those programmatic unchecks reach their own
        // listeners with isChecked false, which do nothing, so there is no loop. Unchecking the
        // checked box leaves none checked: with items A and B and B checked, tapping B clears it
        // and done calls onCancel.
        boxes.forEach { (_, box) ->
            box.setOnCheckedChangeListener { checked, isChecked ->
                if (isChecked) boxes.forEach { (_, other) -> if (other !== checked) other.isChecked = false }
            }
            binding.itemsContainer.addView(box)
        }
        binding.doneButton.setOnClickListener {
            // firstOrNull takes the first checked box in item order; after any check, the listener
            // has left at most one checked.
            val selected = boxes.firstOrNull { it.second.isChecked }?.first
            if (selected != null) onSingleSelection?.invoke(selected) else onCancel?.invoke()
            dismiss()
        }
    }

    private fun showFilterSelection() {
        val boxes = singleItems.map { item ->
            item to CheckBox(requireContext()).apply {
                text = item.title
                // Boxes start checked by id against checkedSingleItems, and any number can be
                // checked at once because no listener links them.
                isChecked = checkedSingleItems.any { it.id == item.id }
            }
        }
        boxes.forEach { binding.itemsContainer.addView(it.second) }
        binding.doneButton.setOnClickListener {
            // Hands over the checked items in list order; the list may be empty.
            onFiltersSelected?.invoke(boxes.filter { it.second.isChecked }.map { it.first })
            dismiss()
        }
    }

    companion object {
        /** Several filters: [checkedItems] are checked at first; done hands over the checked ones. */
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            items: Array<out SelectableItem>,
            checkedItems: Array<out SelectableItem>,
            onFiltersSelected: (List<SelectableItem>) -> Unit,
        ): SelectionBottomSheetDialog {
            val dialog = SelectionBottomSheetDialog()
            dialog.title = title
            dialog.singleItems = items
            dialog.checkedSingleItems = checkedItems
            dialog.isMultiSelect = true
            dialog.onFiltersSelected = onFiltersSelected
            dialog.show(fragmentManager, SelectionBottomSheetDialog::class.java.simpleName)
            return dialog
        }

        /** Single selection: [selectedId] is checked at first (-1 for none). */
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            items: Array<out SelectableItem>,
            selectedId: Long,
            onSelected: (SelectableItem) -> Unit,
            onCleared: () -> Unit,
        ): SelectionBottomSheetDialog {
            val dialog = SelectionBottomSheetDialog()
            dialog.title = title
            dialog.singleItems = items
            dialog.selectedId = selectedId
            dialog.onSingleSelection = onSelected
            // onCleared is the callback that done uses when no box is checked.
            dialog.onCancel = onCleared
            dialog.show(fragmentManager, SelectionBottomSheetDialog::class.java.simpleName)
            return dialog
        }

        /**
         * By default isMultiSelect is false, which turns every row into text; callers that want
         * check boxes pass true.
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            items: Array<SelectableItem2>,
            checkedItems: Array<SelectableItem2>,
            isSearchEnabled: Boolean = false,
            isMultiSelect: Boolean = false,
            onPushNotificationGroupsSelected: (List<SelectableItem2>, List<SelectableItem2>) -> Unit,
        ): SelectionBottomSheetDialog {
            val dialog = SelectionBottomSheetDialog()
            dialog.title = title
            dialog.items = items
            dialog.initSelectedItems = checkedItems
            dialog.isSearchEnabled = isSearchEnabled
            dialog.isMultiSelect = isMultiSelect
            dialog.onPushNotificationGroupsSelected = onPushNotificationGroupsSelected
            dialog.show(fragmentManager, SelectionBottomSheetDialog::class.java.simpleName)
            return dialog
        }
    }
}
