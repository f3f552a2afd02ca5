package app.data

/** An image of a post as the image lists show it: its address and the text read out for it. */
data class ImageItem(val url: String, val description: String? = null)
