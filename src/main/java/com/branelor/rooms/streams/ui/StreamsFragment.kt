/*
 * Shows the streams tab: it marks STREAMS as selected in the classes repository, lists paged
 * streams and lets the tab bar switch the data source's tab type. Scrolling writes the first
 * visible position into tabIndexLive, and translation results from a flow drive a progress
 * indicator and a snackbar. createAdapter must run before initUI, since initUI and postView read
 * the lateinit adapter. Paged list emissions and network status changes both rerun postView, which
 * hands the adapter snapshot to basePostView.
 */
package com.branelor.rooms.streams.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classesmodel.ClassTabType
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout
import common.EventObserver
import com.branelor.data.Resource
import kotlinx.coroutines.flow.collectLatest
import app.stream.StreamAdapter
import app.stream.StreamsViewModel
import streamsbinding.StreamsBinding
import app.util.AppUtils
import java.util.Locale

class StreamsFragment : BaseFragmentVM<StreamsBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val viewModel: StreamsViewModel by viewModels { viewModelFactory }

    /**
     * Set only in createAdapter; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: StreamAdapter

    override fun getLayoutId() = R.layout.streams_fragment

    public override fun createAdapter() {
        adapter = StreamAdapter(viewModel)
    }

    override fun initUI() {
        binding.root.announceForAccessibility(getString(R.string.title_stream_fragment))

        viewModel.classesRepository.selectTab(ClassTabType.STREAMS)

        binding.rvStreams.adapter = adapter
        binding.rvStreams.setHasFixedSize(true)
        binding.rvStreams.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = binding.rvStreams.layoutManager as LinearLayoutManager
                // Runs on every scroll callback. The cast throws if the list uses another layout
                // manager, and with no visible item the position is RecyclerView.NO_POSITION (-1).
                viewModel.tabIndexLive.value = lm.findFirstVisibleItemPosition()
            }
        })

        viewModel.pagedListLive.observe(viewLifecycleOwner, Observer {
            postView()
        })

        // Restores the saved tab before the listener below is registered, so this selection does
        // not run onTabSelected.
        binding.tabLayout.getTabAt(viewModel.tabIndex)?.select()
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewModel.apply {
                    // A null tab falls back to index 0; a tab at position 2 picks streamTabs[2].
                    tabIndex = tab?.position ?: DEFAULT_INDEX
                    val tabType = streamTabs[tabIndex]
                    selectedTabLive.value = tabType
                    // Reload the list only when the tab type actually changes
                    val factory = dataSourceFactory
                    if (factory.getTabType() != tabType) {
                        factory.setTabType(tabType)
                        // Invalidating makes the paged source reload with the new tab type.
                        factory.invalidate()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // launchWhenStarted pauses collection while the view is below STARTED, and
            // collectLatest cancels the handling of an older value when a newer one arrives.
            viewModel.translateEventFlow.collectLatest {
                if (it is Resource.ResourceSuccess) {
                    val attachmentItem = it.data
                    binding.translationProgress.visibility = View.GONE
                    AppUtils.showSnackbarTextDefault(
                        binding.root,
                        String.format(
                            resources.getString(R.string.success_translating_post),
                            attachmentItem.name
                        )
                    )
                    adapter.getTranslatedItem(streamUI = attachmentItem)
                }
                // Progress stays visible while the translation is neither done nor failed
                if (it is Resource.ErrorResource || it !is Resource.ResourceSuccess) {
                    binding.translationProgress.visibility =
                        if (it is Resource.ErrorResource) View.GONE else View.VISIBLE
                }
            }
        }

        viewModel.classesList.observe(viewLifecycleOwner, EventObserver {
            // Each classesList event refreshes the paged streams.
            viewModel.pagedStreams.refreshCallback.invoke()
        })

        // A tapped announcement expands or collapses its body and files.
        viewModel.toggledAnnouncement.observe(viewLifecycleOwner, EventObserver { adapter.toggleAnnouncement(binding.rvStreams, it) })

        viewModel.networkStatusState.observe(viewLifecycleOwner,
            Observer {
                postView()
            })

        // Applies pending data-binding changes now instead of on the next frame.
        binding.executePendingBindings()

        // Only shown when the device language is not English
        binding.languageIcon.visibility =
            if (Locale.getDefault().language == "en") View.GONE
            else View.VISIBLE
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    private fun postView() {
        viewModel.basePostView(
            binding.root,
            adapter.snapshot(),
            binding.rvStreams,
            viewModel::postViewed
        )
    }

    override fun provideViewModel() = viewModel
}
