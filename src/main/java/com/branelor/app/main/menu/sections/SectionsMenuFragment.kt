/*
 * Shows the menu sections in a RecyclerView whose adapter is built on SectionsMenuViewModel, then
 * routes the view model's navigation events. initAdapter must run before initViews, because
 * initViews reads the lateinit adapter. Each navigation event goes first through the form check
 * and then to handleNavigationEvents.
 */
package com.branelor.app.main.menu.sections

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import d4.SectionsMenuBinding
import models.FormsUiState
import menu.MenuItemType
import home.FormV2DetailsAction
import com.branelor.app.main.activity.MainActivity
import app.ui.NavigationViewModel
import app.menu.sections.ClickHandler
import app.menu.sections.SectionsMenuAdapter
import app.observers2.UiObserver
import app.menu.sections.SectionsMenuViewModel

class SectionsMenuFragment : BaseFragmentVM<SectionsMenuBinding>() {
    override fun getLayoutId(): Int =
        R.layout.sections_menu_fragment
    /**
     * The base class gets the same instance as sectionsViewModel.
     */
    override val viewModel: NavigationViewModel
        get() = sectionsViewModel
    val sectionsViewModel: SectionsMenuViewModel by viewModels(factoryProducer = { viewModelFactory() })
    /**
     * If initViews reads this before initAdapter assigns it, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: SectionsMenuAdapter

    override fun initAdapter() {
        adapter = SectionsMenuAdapter(sectionsViewModel)
    }

    override fun initViews() {
        binding.recyclerView.adapter = adapter
        // Every emission, whatever its value, scrolls the list back to the first row.
        sectionsViewModel.schoolHasFormsFlow.observe(viewLifecycleOwner) {
            binding.recyclerView.scrollToPosition(DEFAULT_INDEX)
        }
        sectionsViewModel.menuItems.observe(viewLifecycleOwner, UiObserver(3, this))
        sectionsViewModel.navigationEvents.observe(viewLifecycleOwner) {
            (it as? FormsUiState)?.let { section ->
                // A form's own entry opens the forms section at that form, as its list row does.
                val form = sectionsViewModel.visibleForms?.firstOrNull { f -> section.type == MenuItemType.FORMSV2_DETAIL && f.id == section.id.toString() }
                if (form == null) sectionsViewModel.openSection(section)
                else (requireActivity() as MainActivity).run { navigateToSection(MenuItemType.FORMS_V2); navController.navigate(FormV2DetailsAction(form)) }
            }
            // This runs for every event, FormsUiState ones included.
            handleNavigationEvents(
                R.id.sectionsMenuFragment,
                R.id.into_main_action_from_sections_menu,
                it,
                findNavController()
            )
        }

        binding.settingsIcon.setOnClickListener(ClickHandler(0, this))
        binding.done.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun bindViewModel() {
        binding.vm = sectionsViewModel
    }

    companion object {
        /**
         * The index of the first row.
         */
        const val DEFAULT_INDEX = 0
    }
}
