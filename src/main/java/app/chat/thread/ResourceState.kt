package app.chat.thread

/** Where a paged list's source stands with its network loads. */
enum class ResourceState { LOADING, LOADED, FAILED }
