package paging

import newsdata.Paging

object PagingUtils {
    class PageInfo(val hasMore: Boolean, val nextPageNumber: Int?)

    /**
     * With the server's paging, more pages follow while page < total_pages; without it, a full
     * page ([count] == [pageSize]) means there may be more.
     */
    fun computePageInfo(paging: Paging?, count: Int, pageSize: Int): PageInfo {
        val page = paging?.page ?: return PageInfo(count >= pageSize && count > 0, null)
        val hasMore = paging.totalPages?.let { page < it } ?: (count >= pageSize)
        return PageInfo(hasMore, if (hasMore) page + 1 else null)
    }
}
