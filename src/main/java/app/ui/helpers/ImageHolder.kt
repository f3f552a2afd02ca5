package app.ui.helpers

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** A row of ImageAdapter: one image. */
class ImageHolder(view: ImageView) : RecyclerView.ViewHolder(view)
