/*
 * Shows a list of ImageItem entries as full-size image views that Glide loads, center-cropped with
 * rounded corners. Each bind attaches an ImageClickListener, which reports every image URL and the
 * tapped position to clickFunction.
 */
package app.ui.helpers

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.data.ImageItem
import app.ui.ClickFunction
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ImageAdapter(
    val context: Context,
    val images: List<ImageItem>,
    val clickFunction: ClickFunction<Array<String>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).apply {
            contentDescription = images[position].description
            
            isFocusable = true
            
            // CenterCrop runs before RoundedCorners, so the 16-pixel corner radius is applied to
            // the already cropped image.
            Glide.with(this@ImageAdapter.context).load((images[position].url))
                .transform(CenterCrop(), RoundedCorners(16))
                .into(this)
            
            // The listener captures the position at bind time, and a later rebind replaces it with
            // a new one.
            setOnClickListener(ImageClickListener(this@ImageAdapter, position))
        }
    }
    
    override fun getItemCount(): Int {
        return images.size
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ImageHolder(
            ImageView(context).apply {
                // Each item fills its parent in both dimensions.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        )
}
