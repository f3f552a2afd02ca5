package home

/** The home carousel's snap listener under the name the dispatchers import. */
typealias EventsScrollListener = HomeScrollListener
