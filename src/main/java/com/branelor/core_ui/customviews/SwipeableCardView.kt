package com.branelor.core_ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.branelor.minidokaid.R
import com.google.android.material.card.MaterialCardView
import kotlin.math.abs

/**
 * A Card view that propagates a touch event to a parent view if the view is not being swiped (scrolling).
 */
class SwipeableCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialCardView(context, attrs, R.attr.materialCardViewStyle) {

    private var swipingLeft = false
    private var downX = 0F
    private var swipeEnabled = true

    /**
     * DOWN is never intercepted, so children still get taps. A horizontal move of 75 px or more
     * from the DOWN point intercepts. An UP closer than 75 px clicks this card itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) return false
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                false
            }

            MotionEvent.ACTION_MOVE -> {
                val swipeThreshold = 75
                // Check if an action was done to intercept the swipe action, if not return false (don't intercept touch event)
                abs(downX - ev.x) >= swipeThreshold
            }

            MotionEvent.ACTION_UP -> {
                val swipeThreshold = 75
                // Check if an action was done to intercept the swipe action, if not return false (don't intercept touch event) and perform a click action for accessibility
                if (abs(ev.x - downX) < swipeThreshold) {
                    this.performClick()
                    false
                }else true
            }

            else -> true
        }
    }

    /**
     * Consumes every event, including all events while swiping is disabled.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!swipeEnabled || ev == null) return true
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_MOVE -> {
                val mX = ev.x
                // Direction is measured from the current anchor downX, not from the last MOVE.
                swipingLeft = downX > mX
                // Animates only on a change of state: a left swipe from rest opens to -150, and a
                // right swipe while open closes.
                if (swipingLeft && translationX == 0F || !swipingLeft && translationX != 0F) {
                    val distance = 150F
                    // The anchor moves 150 px past the touch so later moves must pass it to flip
                    // direction. Example: DOWN at 400, MOVE to 390 opens and sets the anchor to
                    // 550, so closing needs x of at least 550.
                    downX = if (swipingLeft) downX + abs(-distance)
                    else downX - abs(-distance)
                    this.animate().translationX(if (swipingLeft) -distance else 0F)
                        .setDuration(300).start()
                }
            }
        }
        return true
    }

    /**
     * When false, interception is off and onTouchEvent just consumes events without moving the
     * card.
     */
    fun setIsSwipeable(isSwipeable: Boolean) {
        swipeEnabled = isSwipeable
    }
}
