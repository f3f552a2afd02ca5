/*
 * Bottom sheet that shows one staff member's details and contact actions. In onCreate it copies
 * the navigation arguments into the view model and builds a map from string resource ids to
 * website, phone and email values. onCreateView creates the adapter and binding, and onViewCreated
 * wires them and observes the view model's launch intent through UiEventObserver. When a
 * permission request is granted, the current launch intent is started and the pending launch is
 * cleared.
 */
package com.branelor.media.staff.ui.details

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.PatternsCompat
import androidx.fragment.app.viewModels
import app.callbacks.UiEventObserver
import androidx.navigation.fragment.navArgs
import com.branelor.minidokaid.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import coreui.BehaviorFragmentSubcomponentFactory
import permissions.PermissionsManager
import staffbinding.StaffDetailBinding
import staffdetails.StaffDetailAdapter
import staffdetails.StaffDetailArgs
import staffdetails.StaffDetailViewModel
import staffdetails.SpacingItemDecoration
import textutils.convertWDomainToWww
import java.util.HashMap
import java.util.regex.Pattern

class StaffDetailBottomSheet :
    BottomSheetDialogFragment(), BehaviorFragmentSubcomponentFactory {

    lateinit var permissionsManager: PermissionsManager

    /**
     * The getter is renamed because the property's default getter would clash on the JVM with the
     * explicit getViewModel() below.
     */
    @get:JvmName("viewModelProperty")
    private val viewModel: StaffDetailViewModel by viewModels()

    fun getViewModel(): StaffDetailViewModel = viewModel
    private val args: StaffDetailArgs by navArgs()
    private lateinit var binding: StaffDetailBinding
    private lateinit var adapter: StaffDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.run {
            // postValue delivers on the main thread later, so observers see these values after
            // onCreate returns.
            selectedDistrict.postValue(args.selectedDistrict)
            selectedStaffMember.postValue(args.selectedStaffMember)
            args.selectedStaffMember?.run {
                val actions = HashMap<Int, String>()
                // The website entry is added only when the converted link is non-empty.
                link.convertWDomainToWww().takeIf { it.isNotEmpty() }?.run {
                    actions[R.string.website] = this
                }
                phoneNumber.takeIf { it.isNotEmpty() }?.run {
                    actions[R.string.call] = this
                }
                // Strip HTML tags before validating the address
                Pattern.compile("<.+?>").matcher(email ?: "").replaceAll("")
                    .takeIf { it.isNotEmpty() && PatternsCompat.EMAIL_ADDRESS.matcher(it).matches() }?.run {
                        // Tags are stripped first, so a tag-wrapped address keeps only its inner
                        // text. A null email becomes empty and adds no entry.
                        actions[R.string.email] = this
                    }
                // A HashMap keeps no order of actions. Entries with empty or invalid values are
                // simply absent.
                contactActions.value = actions
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter and binding are lateinit and must be set here, because onViewCreated uses
        // both.
        adapter = StaffDetailAdapter(viewModel)
        binding = StaffDetailBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked. An empty array gives null, and a denial matches
        // no branch, so nothing happens.
        when (grantResults.firstOrNull()) {
            PackageManager.PERMISSION_GRANTED -> {
                // Nothing starts unless the launch intent still holds a value. After starting it,
                // the pending launch is cleared.
                viewModel.launchIntent.value?.let {
                    startActivity(it)
                    viewModel.pendingLaunch.postValue(null)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewModel = viewModel
        binding.actionsRecyclerView.adapter = adapter
        // The decoration receives the adapter's item count as it is at view creation.
        binding.actionsRecyclerView.addItemDecoration(SpacingItemDecoration(adapter.itemCount))

        // The observation is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.launchIntent.observe(viewLifecycleOwner, ::onEventChanged)
    }

    /**
     * Each change builds a new UiEventObserver for this fragment and forwards the intent to it.
     */
    private fun onEventChanged(intent: Intent?) = UiEventObserver(8, this).onChanged(intent)
}
