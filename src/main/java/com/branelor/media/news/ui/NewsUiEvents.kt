package com.branelor.media.news.ui

import com.branelor.media.news.ui.model.NewsUI

/** An article of the list was chosen: its details open. */
class DetailNavEvent(val newsArticle: NewsUI)

/** A message for the user. */
class ToastEvent(val message: String)
