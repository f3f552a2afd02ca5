package imageloading

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

/**
 * Shows the picture at [url] in this view, over a plain [placeholderResourceId] colour; without a
 * url only the colour shows, and [fallbackText] (a name) describes the view. [transformation] is
 * applied to the picture when it is a Glide transformation.
 */
fun ImageView.load(
    url: String?,
    fallbackText: String?,
    transformation: Any?,
    placeholderResourceId: Int,
    textColorResourceId: Int
) {
    contentDescription = fallbackText
    val placeholder = ColorDrawable(ContextCompat.getColor(context, placeholderResourceId))
    if (url.isNullOrEmpty()) {
        setImageDrawable(placeholder)
        return
    }
    var request = Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
    @Suppress("UNCHECKED_CAST")
    (transformation as? com.bumptech.glide.load.Transformation<android.graphics.Bitmap>)?.let { request = request.transform(it) }
    request.into(this)
}
