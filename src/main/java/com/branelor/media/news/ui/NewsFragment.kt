/*
 * Lists news in a RecyclerView backed by NewsViewModel, which the fragment creates lazily from the
 * base factory and also hands to the binding and the base class. setupView builds the adapter and
 * divider, hooks the toolbar filter item to the grade-level sheet, and observes the view model's
 * LiveData. Those streams are news state, selected category, data state (passed to handle), UI
 * events and refresh results. A DetailNavEvent carries an article into NewsDetailsDialogFragment
 * as a navigation argument.
 */
package com.branelor.media.news.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import app.ui.NavigationViewModel
import app.observers.ObserverCallback
import news.NewsAdapter
import news.NewsViewModel
import newsbinding.NewsFragmentBinding

class NewsFragment:
    BaseFragmentVM<NewsFragmentBinding>() {

    /**
     * Scoped to this fragment and created on first access with the factory from
     * getViewModelFactory.
     */
    override val viewModel: NewsViewModel by viewModels { getViewModelFactory() }

    /**
     * The JvmName is needed because this getter and getNewsViewModel() would both compile to
     * getNewsViewModel on the JVM and clash.
     */
    @get:JvmName("newsViewModelProperty")
    val newsViewModel: NewsViewModel get() = viewModel

    fun getNewsViewModel(): NewsViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int = R.layout.news_fragment

    lateinit var newsAdapter: NewsAdapter

    override fun setupView() {
        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed
        // and not stacked when it is recreated.
        getNewsViewModel().newsState.observe(viewLifecycleOwner) {
            when (it) {
                ViewState.INITIAL -> {

                }
                ViewState.LOADING -> {

                }
                ViewState.SUCCESS -> {

                }
                ViewState.ERROR -> {

                }
                ViewState.EMPTY -> {

                }
                ViewState.INITIAL_LOADING -> {

                }
                ViewState.SWIPED -> {

                }
                ViewState.NO_INTERNET -> {

                }
                ViewState.RETRY -> {

                }
                ViewState.LOADING_PASS -> {

                }
                ViewState.DATA_LOADED -> {

                }

            }
        }

        // Built in setupView, so refreshState below must not fire before this runs, since it uses
        // newsAdapter.
        newsAdapter = NewsAdapter(getNewsViewModel())
        val lDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the divider drawable does not resolve, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let { d ->
            lDecoration.setDrawable(d)
        }
        getBinding().recyclerView.addItemDecoration(lDecoration)
        getBinding().recyclerView.adapter = newsAdapter

        getBinding().toolbar.menu
        // Only the filter item is consumed, by returning true. Any other item returns false and is
        // left to other handlers.
        getBinding().toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.news_menu_filter -> {
                    findNavController().navigate(R.id.grade_level_bottom_sheet)
                    true
                }
                else -> false
            }
        }

        getNewsViewModel().selectedCategory.observe(viewLifecycleOwner, ObserverCallback(9, this))

        getNewsViewModel().dataState.observe(viewLifecycleOwner) {
            handle(it)
        }

        getNewsViewModel().uiEvents.observe(viewLifecycleOwner) { data ->

            when (data) {
                is DetailNavEvent -> {
                    // The article travels as a navigation argument, which the details dialog reads
                    // in onCreate.
                    val action = NewsFragmentDirections.actionNewsFragmentToNewsDetailsDialogFragment(
                        data.newsArticle
                    )
                    findNavController().navigate(action)
                }
                is ToastEvent -> {

                }
                else -> {}
            }

        }

        // True triggers an adapter refresh, and false reports a failure with the fixed text
        // "Error".
        getNewsViewModel().refreshState.observe(viewLifecycleOwner) {
            if (it) {
                newsAdapter.refresh()
            } else {
                newsAdapter.onRefreshFailure("Error")
            }
        }

    }

    override fun bindViewModel() {
        getBinding().viewModel = getNewsViewModel()
    }

    /**
     * Returns the same instance as viewModel, so the base class and this fragment share one view
     * model.
     */
    override fun getBaseViewModel(): NavigationViewModel {
        return getNewsViewModel()
    }

    companion object {
        const val REQUEST_CODE_DEFAULT = 0
    }
}
