package com.branelor.media.news.ui

/** The state of the news list, set by [news.NewsViewModel] from the list's load states. */
enum class ViewState {
    INITIAL,
    LOADING,
    SUCCESS,
    ERROR,
    EMPTY,
    INITIAL_LOADING,
    SWIPED,
    NO_INTERNET,
    RETRY,
    LOADING_PASS,
    DATA_LOADED
}
