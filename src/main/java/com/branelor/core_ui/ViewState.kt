package com.branelor.core_ui

import androidx.annotation.StringRes

/** What a screen shows: loading or not, the message to show ([label], 0 for none), error or not. */
data class ViewState(
    val isLoading: Boolean = false,
    @StringRes val label: Int = 0,
    val isError: Boolean = false,
)
