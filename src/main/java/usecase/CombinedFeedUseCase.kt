package usecase

import app.data.FeedItem
import feedrepository.CombinedFeedRepository
import pagedsource.ResourcePageSource

/** The combined feed as a pageable list of a section, with an optional filter. */
class CombinedFeedUseCase(private val repository: CombinedFeedRepository) {

    /**
     * The pages of [sectionId] with [filterId]; nothing loads while no section is set. [refresh]
     * loads again from page 1 with the current section and filter.
     */
    inner class FeedDataSource {
        var sectionId: Long? = null
        var filterId: Long? = null

        val factory: ResourcePageSource.Factory<FeedItem> = ResourcePageSource.Factory { sectionId?.let(::loader) }

        fun refresh() = factory.refresh()

        private fun loader(section: Long): suspend (Int, Int) -> com.branelor.data.Resource<pagedsource.LoadedPage<FeedItem>> {
            val filter = filterId
            return { page, pageSize -> repository.getFeedPage(section, filter, page, pageSize) }
        }
    }

    fun feedDataSource(): FeedDataSource = FeedDataSource()
}
