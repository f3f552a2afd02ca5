package app.attachments2

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The image editor's thumbnails: at most [maxPositions] of the [images], each loaded from its
 * edited file or its url; a tap selects the image in [viewModel]. The selected one is shown
 * opaque, the others dimmed; while alt text is [altRequired], an image still without one is
 * dimmed further.
 */
class ThumbnailAdapter(
    private val images: ArrayList<Attachment2>,
    private val viewModel: AttachmentsViewModel,
    private val maxPositions: Int,
    private val altRequired: Boolean
) : RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder>() {

    class ThumbnailHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun getItemCount(): Int = minOf(images.size, maxPositions)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailHolder {
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ThumbnailHolder(image)
    }

    override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
        val attachment = images[position]
        Glide.with(holder.image).load(attachment.editedImage?.let { attachment.imageUri } ?: attachment.imageUrl).into(holder.image)
        holder.image.alpha = when {
            attachment.isSelected -> 1f
            altRequired && attachment.altDescription.isEmpty() -> 0.3f
            else -> 0.6f
        }
        holder.image.setOnClickListener { viewModel.selectAttachment(attachment) }
    }
}
