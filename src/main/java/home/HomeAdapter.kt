package home

/** The home's feed row adapter under the name HomeFragment declares. */
typealias HomeAdapter = CombinedFeedAdapter
