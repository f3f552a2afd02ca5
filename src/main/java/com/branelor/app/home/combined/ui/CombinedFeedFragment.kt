/*
 * Shows a feed list in a RecyclerView with a divider, backed by a FeedViewModel built from the
 * base fragment's viewModelFactory. The base class must call initAdapter before initUI, because
 * initUI reads the lateinit adapter. initUI then links the binding, adapter, toolbar menu and
 * LiveData observers to the view lifecycle. baseViewModel hands the same view model instance to
 * the base class, so both share its state.
 */
package com.branelor.app.home.combined.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.n_2
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.NavigationViewModel as BaseViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import databinding.CombinedFeedFragmentBinding
import app.observers2.ClickHandler
import app.observers2.FeedAdapter
import combinedfeed.CombinedFeedViewModel as FeedViewModel
import app.observers2.LiveDataDispatcher
import feed.NewFragmentHandler
import app.observers2.ScreenObserver
import app.observers2.UiObserver
import app.observers.ObserverCallback
import app.ui.callbacks.CallbackDispatcher

class CombinedFeedFragment : BaseFragmentVM<CombinedFeedFragmentBinding>() {

    /**
     * Set only in initAdapter; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: FeedAdapter

    /**
     * The getter is renamed on the JVM because getFeedViewModel below would otherwise clash with
     * the property's generated getter signature.
     */
    @get:JvmName("feedViewModelProperty")
    val feedViewModel: FeedViewModel by viewModels { viewModelFactory() }

    fun getFeedViewModel(): FeedViewModel = feedViewModel

    /**
     * Activity result contracts have to be registered while the fragment is being created, so they
     * are registered in the constructor rather than in a view callback.
     */
    init {
        registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackDispatcher(this))
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NewFragmentHandler(this))
    }

    override fun layoutId(): Int = R.layout.combined_feed_fragment

    override fun initAdapter() {
        adapter = FeedAdapter(feedViewModel)
    }

    override fun initUI() {
        binding.vm = feedViewModel
        binding.rvFeed.adapter = adapter
        // Each observer is bound to viewLifecycleOwner, so it stops getting updates when the view
        // is destroyed and is not kept past a view rebuild.
        feedViewModel.feedLiveData.observe(viewLifecycleOwner, ObserverCallback(1, this))
        binding.toolbar.setOnMenuItemClickListener(ClickHandler(0, this))
        val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        // Keep the default divider when the drawable cannot be loaded
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let { divider.setDrawable(it) }
        binding.rvFeed.addItemDecoration(divider)

        // A second observer on feedLiveData gets the same emissions as the one registered above.
        feedViewModel.feedLiveData.observe(viewLifecycleOwner, LiveDataDispatcher(0, this))
        feedViewModel.screenState.observe(viewLifecycleOwner, ScreenObserver(0, this))
        feedViewModel.mutableBanners.observe(viewLifecycleOwner, n_2(2, this))
        feedViewModel.banners.observe(viewLifecycleOwner, UiObserver(0, this))
    }

    /**
     * Returns the instance already created by viewModels, not a new one.
     */
    override fun baseViewModel(): BaseViewModel = feedViewModel

    companion object {
        const val initialIndex: Int = 0
    }
}
