/*
 * On tap, sends every image URL from the adapter in list order, plus the position fixed at bind
 * time, to clickFunction.action.
 */
package app.ui.helpers

import android.view.View

class ImageClickListener(val adapter: ImageAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.apply {
            clickFunction.action(
                images.map {
                    it.url
                }.toTypedArray(),
                position
            )
        }
    }
}
