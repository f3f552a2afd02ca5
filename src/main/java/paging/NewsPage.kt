package paging

/** A page list as the dispatchers hand it to a paged screen's adapter (dining, staff, forms). */
typealias NewsPage = androidx.paging.PagedList<Any>
