package com.branelor.media.news.ui

import android.view.View
import com.branelor.core_ui.ViewState as DataState

/**
 * Shows the list's data state: once loading is over, the empty view shows the state's message
 * when the list has no articles.
 */
fun NewsFragment.handle(state: DataState) {
    val empty = !state.isLoading && newsAdapter.itemCount == 0
    getBinding().emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    if (state.label != 0) getBinding().emptyView.setText(state.label)
}
