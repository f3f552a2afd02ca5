package news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.ui.NavigationViewModel
import com.branelor.app.ui.SelectableItem
import articles.ArticlesRepository
import com.branelor.media.news.ui.DetailNavEvent
import com.branelor.media.news.ui.ViewState
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.minidokaid.R
import kotlinx.coroutines.flow.Flow
import newsstate.FormsUiState
import com.branelor.core_ui.ViewState as DataState

/** The news section's articles, paged from the server, and the list's states and events. */
class NewsViewModel(private val repository: ArticlesRepository) : NavigationViewModel() {

    private var filterId: Long? = null

    /** The selected filter category's id; [NewsEditor.notifyDataSetChanged] reloads the list with it. */
    inner class NewsEditor {
        var selectedId: Long?
            get() = filterId
            set(value) { filterId = value }

        fun notifyDataSetChanged() = refresh()
    }

    val newsEditor = NewsEditor()

    /** The article opened last, so the list can scroll back to it. */
    val formsUiState = MutableLiveData<FormsUiState>()

    val articles: Flow<PagingData<NewsUI>> = Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
        ArticlesPagingSource(repository, PAGE_SIZE, filterId)
    }.flow.cachedIn(viewModelScope)

    private val mutableNewsState = MutableLiveData(ViewState.INITIAL)
    val newsState: LiveData<ViewState> = mutableNewsState

    private val mutableDataState = MutableLiveData<DataState>()
    val dataState: LiveData<DataState> = mutableDataState

    private val mutableUiEvents = MutableLiveData<Any>()
    val uiEvents: LiveData<Any> = mutableUiEvents

    private val mutableRefreshState = MutableLiveData<Boolean>()
    val refreshState: LiveData<Boolean> = mutableRefreshState

    fun onArticleClick(article: NewsUI) {
        formsUiState.value = FormsUiState(article.id)
        mutableUiEvents.value = DetailNavEvent(article)
    }

    fun refresh() {
        mutableRefreshState.value = true
    }

    /** The news section's items as the sections menu last sent them. */
    val newsItems = MutableLiveData<List<Any>?>()

    /**
     * The filter picked in the grade-level sheet (null: none); the screen's observer
     * (ObserverCallback 9) loads the articles with it and shows it on the toolbar's filter item.
     */
    val selectedCategory = MutableLiveData<SelectableItem?>()

    /** Loads the articles again, filtered by [filterId] (null: all of them). */
    fun load(filterId: Long?) {
        this.filterId = filterId
        refresh()
    }

    /** Follows the list's load states: loading, an error, no articles, or the loaded list. */
    fun onLoadStates(states: CombinedLoadStates, count: Int) {
        val state = when (val refresh = states.refresh) {
            is LoadState.Loading -> if (count == 0) ViewState.INITIAL_LOADING else ViewState.LOADING
            is LoadState.Error -> ViewState.ERROR.also { mutableDataState.value = DataState(label = R.string.news_load_error, isError = true) }
            is LoadState.NotLoading -> if (count == 0) ViewState.EMPTY else ViewState.DATA_LOADED
        }
        if (mutableNewsState.value != state) mutableNewsState.value = state
        when (state) {
            ViewState.INITIAL_LOADING, ViewState.LOADING -> mutableDataState.value = DataState(isLoading = true)
            ViewState.EMPTY -> mutableDataState.value = DataState(label = R.string.news_empty)
            ViewState.DATA_LOADED -> mutableDataState.value = DataState()
            else -> Unit
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
