package content

import contentremote.ContentApi

/** Content, from the content API (AppComponent's contentRepositoryProvider). */
class ContentRepository(val api: ContentApi)
