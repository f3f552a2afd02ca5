package com.branelor.auth.login.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.viewmodel.TermsOfUseViewModel
import auth.viewmodel.TermsScrollListener
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.branelor.minidokaid.databinding.TermsOfUseBinding

/**
 * The terms of use the signed-in user still has to accept. Accept is enabled once the terms are
 * scrolled to the end; accepting records it on the server, declining signs the user out.
 */
class TermsOfUseFragment : BaseFragmentVM<TermsOfUseBinding>() {

    override val viewModel: TermsOfUseViewModel by viewModels { viewModelFactory() }

    override fun getLayoutId(): Int = R.layout.terms_of_use_fragment

    override fun initViews() {
        val binding = requireBinding()
        binding.termsWebView.setOnScrollChangeListener(TermsScrollListener(this))
        viewModel.termsContent.observe(viewLifecycleOwner) { html ->
            binding.termsWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
        viewModel.accepted.observe(viewLifecycleOwner) { accepted ->
            binding.acceptButton.isEnabled = accepted
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.acceptButton.isEnabled = !loading && viewModel.accepted.value == true
        }
        binding.acceptButton.setOnClickListener { viewModel.onButtonClicked() }
        binding.declineButton.setOnClickListener { viewModel.declineTermsOfUse() }
        viewModel.acceptResult.observe(viewLifecycleOwner) { result ->
            if (result.getContentIfNotHandled() == true) findNavController().popBackStack(R.id.termsOfUseFragment, true)
        }
    }
}
