package com.branelor.media.dining.ui

import android.app.AlertDialog
import app.menu.Menu
import com.branelor.minidokaid.R
import dining.DiningAdapter

/** Switches between the week list and the day list. */
fun DiningFragment.navToDateList() {
    viewModel.toggleViewMode()
}

/** Opens the menu of the day [date] (yyyy-MM-dd) in the modal. */
fun DiningFragment.navToDayDetails(date: String?) {
    viewModel.showDay(date)
}

/** Prepares the modal with the day's meals, titled with the day (setUpClickListener shows it). */
fun DiningFragment.bindModal(menu: Menu) {
    val meals = DiningAdapter.mealsText(menu, binding.root)
    val dialog = AlertDialog.Builder(requireContext())
        .setTitle(listOfNotNull(menu.dayOfWeek, menu.dayOfMonth, menu.month).joinToString(" ").ifEmpty { menu.date })
        .setMessage(meals.ifEmpty { getString(R.string.dining_no_menu) })
        .create()
    binding.root.setTag(R.id.dining_day_modal, dialog)
}

/** Gives the modal its close button, which also clears the picked day, and shows it. */
fun DiningFragment.setUpClickListener() {
    val dialog = binding.root.getTag(R.id.dining_day_modal) as? AlertDialog ?: return
    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dining_close)) { shown, _ ->
        viewModel.selectedMenu.value = null
        shown.dismiss()
    }
    dialog.show()
}

/** Lets the user pick a dining location, or all of them, to narrow the menus to. */
fun DiningFragment.navigateToChipGroup() {
    val options = viewModel.filterOptions.value.orEmpty()
    val names = arrayOf(getString(R.string.dining_all_locations)) + options.map { it.name }
    val checked = options.indexOfFirst { it.id == viewModel.selectedFilter.value?.id } + 1
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.dining_filter)
        .setSingleChoiceItems(names, checked) { dialog, which ->
            val picked = if (which == 0) null else options[which - 1]
            binding.filterChip.text = picked?.name ?: getString(R.string.dining_all_locations)
            viewModel.applyFilter(picked)
            dialog.dismiss()
        }
        .show()
}
