package content

import androidx.lifecycle.ViewModel

/** Loads content by URL from [repository] (DelegatingCallback.apply turns a URL into its load). */
class ContentViewModel(val repository: ContentRepository) : ViewModel()
