/*
 * Draws a loading placeholder whose shape comes from XML attributes: a circular or a rectangular
 * drawable by default, or any drawable given at attribute index 1. It is always tinted soft gray
 * and started on the placeholder animation, and its visibility depends on a background flag and
 * the reduce-motion setting.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.branelor.minidokaid.R
import settings.AnimationSettings

class PlaceHolderView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PlaceHolderView).apply {
            try {
                // Attribute indices within R.styleable.PlaceHolderView
                val isCircle: Boolean = getBoolean(0, false)
                val background: Boolean = getBoolean(2, false)

                // Set the background based on isCircle value
                val backgroundRes = if (isCircle) {
                    R.drawable.placeholder_loading_circle
                } else {
                    R.drawable.placeholder_loading
                }

                setBackgroundResource(
                    getResourceId(
                        1,
                        backgroundRes
                    )
                )
                setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.softGray))
                // Visible unless the background flag is set and reduce motion is off; e.g.
                // background true with reduce motion on still shows it.
                setVisibility(if (!background || AnimationSettings.isReduceMotionEnabled()) VISIBLE else GONE)
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.placeholder))
            } finally {
                // Recycling in finally returns the TypedArray even if loading the animation or
                // drawable throws.
                recycle()
            }
        }
    }
}
