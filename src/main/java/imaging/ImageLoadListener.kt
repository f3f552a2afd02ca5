package imaging

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide request listener reduced to ready/failed. Returning false lets Glide still set the image
 * on its target.
 */
interface ImageLoadListener<T : Any> : RequestListener<T> {
    fun onReady(drawable: T?)

    fun onFailed()

    override fun onResourceReady(resource: T, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onReady(resource)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        onFailed()
        return false
    }
}
