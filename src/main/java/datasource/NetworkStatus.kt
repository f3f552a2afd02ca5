package datasource

/** Where the loading of a paged list stands. */
enum class NetworkStatus { LOADING, LOADED, EMPTY, FAILED }
