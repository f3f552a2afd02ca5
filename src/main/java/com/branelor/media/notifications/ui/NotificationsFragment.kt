/*
 * Binds the notifications view model to its layout, hands the paged list to a
 * NotificationsAdapter, and ties the pull-to-refresh spinner to the pager's state.
 */
package com.branelor.media.notifications.ui

import androidx.fragment.app.viewModels
import app.observers.ObserverCallback
import app.observers2.ActionHandler
import app.observers2.LiveDataDispatcher
import app.ui.NavigationViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import notificationsbinding.NotificationsFragmentBinding
import notificationsui.NotificationsViewModel

/** The school's notifications, paged; pull to refresh loads them again from the first page. */
class NotificationsFragment : BaseFragmentVM<NotificationsFragmentBinding>() {

    /**
     * Created in initAdapter, and initUI attaches it to the list, so initAdapter has to run first.
     */
    lateinit var adapter: NotificationsAdapter

    override val viewModel: NotificationsViewModel by viewModels { viewModelFactory() }

    override fun layoutId(): Int = R.layout.notifications_fragment

    override fun initAdapter() {
        adapter = NotificationsAdapter()
    }

    override fun initUI() {
        binding.viewModel = viewModel
        binding.notificationsList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(ActionHandler(this))

        // An observer with an empty body: it only keeps the section LiveData active while the view
        // lives.
        viewModel.section.observe(viewLifecycleOwner) {}
        viewModel.notificationsPager.notifications.observe(viewLifecycleOwner, ObserverCallback(10, this))
        viewModel.notificationsPager.state.observe(viewLifecycleOwner, LiveDataDispatcher(12, this))
        viewModel.notificationsPager.state.observe(viewLifecycleOwner) {
            // Any state that is not a LoadingResource stops the refresh spinner.
            if (it !is com.branelor.data.Resource.LoadingResource) binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun baseViewModel(): NavigationViewModel = viewModel
}
