/*
 * Displays one document's details by loading it through the view model with the id from navigation
 * arguments and binding that view model into the layout. The view model comes from the base
 * class's viewModelFactory and is also exposed as the base's viewModel. The header's navigation
 * button navigates up.
 */
package com.branelor.materials.documents.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R

import databinding.DocumentDetailsBinding

import documents.DocumentDetailsFragmentArgs
import documents.DocumentDetailsViewModel

class DocumentDetailsFragment :
    BaseFragmentVM<DocumentDetailsBinding>() {

    private val navArgs: DocumentDetailsFragmentArgs by navArgs()
    private val documentsViewModel: DocumentDetailsViewModel by viewModels { viewModelFactory }

    override val viewModel: DocumentDetailsViewModel get() = documentsViewModel

    override fun getLayoutId(): Int {
        return R.layout.document_details_fragment
    }


    override fun initNonUI() {
        // Starts the load once the lifecycle reaches CREATED.
        lifecycleScope.launchWhenCreated {
            documentsViewModel.getDocumentInfo(navArgs.documentId)
        }
    }

    override fun initUI() {
        binding.viewModel = documentsViewModel
        binding.header.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    override fun attachListeners() {
        // Lets observable data in the binding update while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
    }

    companion object {
        const val defaultIndex = 0
    }
}
