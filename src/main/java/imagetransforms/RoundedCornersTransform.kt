/*
 * A Glide bitmap transformation that rounds the top and bottom corners with separate radii;
 * equality, hash and disk-cache key are all built from one id and both radii.
 */
package imagetransforms

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Rounds an image's corners: [topRadius] on the top two, [bottomRadius] on the bottom two (pixels). */
class RoundedCornersTransform(private val topRadius: Float, private val bottomRadius: Float) : BitmapTransformation() {

    /**
     * outWidth and outHeight are ignored, so the bitmap keeps its own size; the radii go in
     * top-left, top-right, bottom-right, bottom-left order.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, topRadius, topRadius, bottomRadius, bottomRadius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
        // Eight bytes hold the two 4-byte floats in order, so radii 8f/0f and 0f/8f give different
        // cache keys.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(topRadius).putFloat(bottomRadius).array())
    }

    override fun equals(other: Any?) = other is RoundedCornersTransform && other.topRadius == topRadius && other.bottomRadius == bottomRadius

    /**
     * Combines the same three values that equals compares.
     */
    override fun hashCode() = ID.hashCode() * 31 + topRadius.hashCode() * 17 + bottomRadius.hashCode()

    private companion object {
        const val ID = "imagetransforms.RoundedCornersTransform"
    }
}
