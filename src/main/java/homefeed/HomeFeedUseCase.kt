package homefeed

import com.branelor.data.Resource
import feed.HomeFeed
import kotlinx.coroutines.flow.Flow

/** The home feed as the home screen loads it. */
class HomeFeedUseCase(repository: HomeFeedRepository) {
    val feed: Flow<Resource<HomeFeed>> = repository.feed
}
