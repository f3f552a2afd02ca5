/*
 * When a custom form icon loads, it shows the custom icon view and sets the standard icon to the
 * custom-form drawable; a failed load changes nothing.
 */
package app.menu.sections

import android.graphics.drawable.Drawable
import android.view.View
import com.branelor.minidokaid.R
import imaging.ImageLoadListener

class FormIconCallback(val holder: SectionViewHolder) : ImageLoadListener<Drawable> {
    override fun onReady(drawable: Drawable?) {
        val b = holder.binding

        val cIcon = b.customIconImage
        cIcon.setVisibility(View.VISIBLE)

        b.iconImage.setImageResource(R.drawable.ic_form_custom)
    }

    override fun onFailed() {}
}
