/*
 * Home screen fragment that keeps a tab layout in step with scroll snapping through
 * SnapPositionListener. It also wires a HomeViewModel, from the base factory, to observers, a
 * coroutine collector and swipe-to-refresh. initUI registers every observer on the view lifecycle,
 * and bindViewModel attaches the view model to the binding separately. Both adapters are lateinit,
 * so they must be set before anything reads them.
 */
package com.branelor.app.home.ui

import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.n_2
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.NavigationViewModel as BaseViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import databinding.HomeFragmentBinding
import app.observers2.ClickHandler
import app.observers2.ScreenObserver
import handlers.ResultHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import refresh.RefreshHandler
import app.util.AppUtils
import home.CombinedFeedAdapter
import home.HomeAdapter
import home.HomeScrollListener
import home.HomeViewModel

class HomeFragment : BaseFragmentVM<HomeFragmentBinding>(), HomeScrollListener.SnapPositionListener {

    lateinit var adapter: HomeAdapter

    lateinit var combinedFeedAdapter: CombinedFeedAdapter

    /**
     * The JVM getter is renamed so that it does not clash with the explicit getHomeViewModel
     * method.
     */
    @get:JvmName("homeViewModelProperty")
    val homeViewModel: HomeViewModel by viewModels { viewModelFactory() }

    fun getHomeViewModel(): HomeViewModel = homeViewModel

    /**
     * Registered in the constructor because activity result contracts must be registered before
     * the fragment is created.
     */
    init {
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ClickHandler(1, this)::onActivityResult)
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this))
    }

    /**
     * getTabAt returns null when the position is out of range, so a position of 5 with three tabs
     * selects nothing.
     */
    override fun onPositionChanged(position: Int) {
        binding.tabLayout.getTabAt(position)?.select()
    }

    override fun layoutId(): Int = R.layout.home_fragment

    override fun initUI() {
        homeViewModel.feedLiveData.observe(viewLifecycleOwner, ScreenObserver(1, this))
        binding.permissionEmbedded.visibility = View.GONE

        // The coroutine runs in the view's lifecycleScope, so it is cancelled when the view is
        // destroyed. collectLatest cancels an unfinished block when a newer schoolAppState value
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.schoolAppState.collectLatest {
                val permissionEmbedded = binding.permissionEmbedded
                AppUtils.notificationsEnabled(NotificationManagerCompat.from(requireActivity()))
                permissionEmbedded.visibility = View.GONE
            }
        }

        homeViewModel.transformedTrigger.observe(viewLifecycleOwner, n_2(3, this))
        binding.swipeRefreshLayout.setOnRefreshListener(RefreshHandler(this))
    }

    override fun bindViewModel() {
        binding.vm = homeViewModel
    }

    override fun baseViewModel(): BaseViewModel = homeViewModel

    companion object {
        const val initialIndex: Int = 0
    }
}
