package news

import androidx.paging.PagingData
import com.branelor.media.news.ui.model.NewsUI

/** The news articles as the list pages them. */
typealias NewsItem = PagingData<NewsUI>
