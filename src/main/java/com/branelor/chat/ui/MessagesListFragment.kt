/*
 * Shows the paged list of chat threads and opens a thread when the navigation arguments name one.
 * setupViews wires the recycler view to ChatListAdapter, adds a tinted divider and attaches a
 * MessagesObserver that receives pagedThreads updates. The new-message button and navigation both
 * go through MessagesListViewModel, which is also exposed to the base class as its
 * NavigationViewModel. The list is refreshed on every resume, and refreshed again with a pager
 * invalidation when a fragment result reports a new chat.
 */
package com.branelor.chat.ui

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.thread.ChatListAdapter
import app.chat.thread.MessagesListFragmentArgs
import app.chat.thread.MessagesListViewModel
import app.chat.thread.MessagesObserver
import app.chat.thread.MessagesToThreadDirections
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import app.binding.MessagesListFragmentBinding as MessageMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import items.MessageItemModel
import app.ui.NavigationViewModel

class MessagesListFragment : BaseFragmentVM<MessageMapper>() {

    /**
     * Built by the factory from provideViewModelFactory; setupViews, bindViewModel and the
     * viewModel override all use this same instance.
     */
    private val messagesViewModel: MessagesListViewModel by viewModels { provideViewModelFactory() }
    private val threadArgs: MessagesListFragmentArgs by navArgs()

    /**
     * Holds the flag from the most recent fragment result; once a result carries true, it stays
     * true until another result arrives.
     */
    internal var newChatCreated = false
    internal lateinit var adapter: ChatListAdapter

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun setupViews() {
        requireBinding().root.announceForAccessibility(getString(R.string.title_messages_list_fragment))

        val messagesViewModel = messagesViewModel

        adapter = ChatListAdapter(messagesViewModel)
        val linearLayoutManager = LinearLayoutManager(context)

        requireBinding().threadsRecyclerView.layoutManager = linearLayoutManager
        // The divider drawable is tinted with purple30 before it is set; if the drawable can't be
        // loaded, the decoration keeps its default divider.
        requireBinding().threadsRecyclerView.addItemDecoration(
            DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
                .apply { ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.run { DrawableCompat.setTint(this, ResourcesCompat.getColor(resources, R.color.purple30, null)); setDrawable(this) } }
        )
        requireBinding().threadsRecyclerView.adapter = adapter

        requireBinding().newMessageButton.setOnClickListener {
            messagesViewModel.openSelectRecipientsFragment()
        }
        messagesViewModel.pagedThreads.observe(viewLifecycleOwner, MessagesObserver(this, linearLayoutManager))

        // Reload the chat list when a new chat was created
        setFragmentResultListener("messages_list_fragment_key") { _, result ->
            newChatCreated = result.getBoolean("new_chat_created", false)
            // A missing key reads as false, so results without the flag change nothing; a true
            // flag both refreshes the list and invalidates the current paging source.
            if (newChatCreated) {
                messagesViewModel.refreshChatList()
                messagesViewModel.chatListPager.invalidate.invoke()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, including coming back from an opened thread.
        messagesViewModel.refreshChatList()
    }

    override fun getLayoutId(): Int {
        return R.layout.messages_list_fragment
    }

    override fun bindViewModel() {
        requireBinding().setViewModel(messagesViewModel)
    }

    override val viewModel: NavigationViewModel
        get() = messagesViewModel

    override fun loadThread() {
        // Only when the nav args carry a thread id. The thread is marked read on the IO
        // dispatcher, and navigation happens without waiting for that write.
        // The argument is used up once it has opened the thread, so the list shown again (back
        // from the thread) stays.
        if (arguments?.containsKey("chatThreadId") != true) return
        threadArgs.chatThreadId?.let { chatThreadId ->
            requireArguments().remove("chatThreadId")
            messagesViewModel.viewModelScope.launch(Dispatchers.IO) {
                messagesViewModel.setChatThreadAsRead(chatThreadId)
            }
            // The ThreadUI used for navigation is mapped from an item model that carries only the
            // thread id, not from a thread loaded from storage.
            val thread: ThreadUI = messagesViewModel.threadMapper.toThreadUI(MessageItemModel(chatThreadId))
            messagesViewModel.navigate(MessagesToThreadDirections(thread))
        }
    }
}
