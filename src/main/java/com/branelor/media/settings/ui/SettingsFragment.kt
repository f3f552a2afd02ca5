/*
 * Builds the settings screen from a data-bound layout: the view model and version name go into the
 * binding, then initViews subscribes observers to the view model's LiveData for the view's
 * lifetime and wires the toolbar and card clicks. The second card opens a multi-select bottom
 * sheet filled from the current group lists, and the old and new selections it reports are passed
 * to the view model's update in a coroutine tied to the view.
 */
package com.branelor.media.settings.ui

import androidx.activity.o_2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.branelor.selection_bottom_dialog.SelectionBottomSheetDialog
import kotlinx.coroutines.launch
import settings.SettingsViewModel
import app.databinding.ContentBinding
import app.observers.ObserverCallback
import app.observers.ObserverCallback2
import app.tallera.ViewClickHandler
import app.ui.callbacks2.FragmentClickListener
import app.ui.callbacks2.FragmentObserver
import app.submission.history.FragmentObserver as SelectedValueObserver
import model.LanguageModel

class SettingsFragment : BaseFragmentVM<ContentBinding>() {

    override fun baseViewModel() = viewModel

    override fun layoutId(): Int = R.layout.settings_fragment

    override fun bindData() {
        val binding = requireBinding()
        binding.viewModel = viewModel
        // versionName is lateinit, so this read throws UninitializedPropertyAccessException if
        // nothing assigned it before bindData runs.
        binding.title = versionName
    }

    override fun initViews() {
        val binding = requireBinding()
        // This is the same assignment as in bindData, so initViews does not depend on bindData
        // having set it first.
        binding.viewModel = viewModel
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not pile up duplicate observers.
        viewModel.schoolsLive.observe(
            viewLifecycleOwner,
            ObserverCallback2(14, this)
        )

        binding.toolbar.setNavigationOnClickListener {
            // activity is null once the fragment is detached, and the ?. call then skips the back
            // press.
            activity?.onBackPressed()

        }

        viewModel.selectedSchoolIdLive.observe(
            viewLifecycleOwner,
            FragmentObserver(9, this)
        )

        viewModel.languageLive.observe(
            viewLifecycleOwner,
            SelectedValueObserver<LanguageModel>(9, this)
        )
        binding.actionButton.setOnClickListener(FragmentClickListener(8, this))

        viewModel.groupsLive.observe(viewLifecycleOwner, ObserverCallback(12, this))
        viewModel.checkedGroupsLive.observe(viewLifecycleOwner) {
        }
        // The push groups' changes go out for the device id this mirror keeps (while observed).
        viewModel.schoolIdMediator.observe(viewLifecycleOwner) {
        }
        viewModel.schoolNameLive.observe(viewLifecycleOwner, { selectedSchoolIdItem ->
        })

        binding.firstCard.setOnClickListener {
        }

        binding.secondCard.setOnClickListener {
            openPushGroupsDialog()
        }

        binding.fourthCard.setOnClickListener(ViewClickHandler(9, this))

        binding.thirdCard.setOnClickListener {
        }

        binding.fifthCard.setOnClickListener {
        }

        binding.sixthCard.setOnClickListener {
        }
        viewModel.enabledSchoolsLive.observe(viewLifecycleOwner) {
        }
    }

    fun openPushGroupsDialog() {
        // toTypedArray copies the lists as they are at this moment. A null value, for example
        // before the groups load, gives an empty array, so the sheet still opens with nothing to
        // pick.
        SelectionBottomSheetDialog.show(
            parentFragmentManager,
            resources.getString(R.string.settings_push_notifications),
            viewModel.groupsLive.value?.toTypedArray() ?: emptyArray(),
            viewModel.checkedGroupsLive.value?.toTypedArray() ?: emptyArray(),
            isSearchEnabled = false,
            isMultiSelect = true,
            onPushNotificationGroupsSelected = { oldSelectedItems, newSelectedItems ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The update runs in the view's lifecycleScope, so it is cancelled if the view
                    // is destroyed first.
                    viewModel.updatePushGroups(
                        oldSelectedItems,
                        newSelectedItems
                    )
                }
            }
        )
    }

    lateinit var versionName: String

    @JvmField var backPressedCallback: o_2? = null

    companion object {}

    /**
     * The viewModels delegate creates this lazily on first access through viewModelFactory, and it
     * is kept for the fragment's lifetime.
     */
    override val viewModel: SettingsViewModel by viewModels { viewModelFactory() }

    /**
     * This is registered in a property initializer, which runs at construction, before the
     * fragment is created, as the result API requires. The callback receives whether the
     * permission was granted.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    }

}
