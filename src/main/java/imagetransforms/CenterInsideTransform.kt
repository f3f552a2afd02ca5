package imagetransforms

import com.bumptech.glide.load.resource.bitmap.CenterInside

/** Scales an image down to fit inside the view, keeping its proportions (Glide's center-inside). */
class CenterInsideTransform : CenterInside()
