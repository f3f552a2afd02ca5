/*
 * Shows the members of a chat thread. initData hands the thread id from the navigation arguments
 * to the view model inside a coroutine, and setUpView submits each recipients list the view model
 * publishes to a MembersAdapter.
 */
package com.branelor.chat.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.ToolbarRecyclerBinding
import app.chat.thread.MessagesThreadMembersFragmentArgs
import app.chat.thread.RecipientsViewModel
import app.ui.adapters.MembersAdapter
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import kotlinx.coroutines.launch

class MessagesThreadMembersFragment : BaseFragmentVM<ToolbarRecyclerBinding>() {
    override val layoutResId: Int
        get() = R.layout.messages_thread_members_fragment
    override val navigationViewModel: RecipientsViewModel by viewModels { provideViewModelFactory() }
    private val args: MessagesThreadMembersFragmentArgs by navArgs()

    override fun setUpView() {
        val adapter = MembersAdapter()

        // Observed with the view lifecycle owner so the adapter stops receiving lists after the
        // view is destroyed.
        navigationViewModel.recipients.observe(viewLifecycleOwner, adapter::submitList)

        binding.recyclerView.adapter = adapter
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun initData() {
        val threadId = args.threadId
        // Launched in the view model's scope, so the call runs with the view model's lifetime
        // rather than the view's.
        navigationViewModel.viewModelScope.launch {
            navigationViewModel.setThreadId(threadId)
        }
    }
}
