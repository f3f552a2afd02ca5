/*
 * Inflates a notification layout into this ConstraintLayout and exposes its message, icon, button
 * and card views so callers can fill them in. It implements CardStateListener with empty handlers,
 * so card state and range changes have no effect here. Touch handling on the inner card is
 * attached through setOnBarTouchListener, which wraps this view in a BarTouchListener.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.minidokaid.R
import com.google.android.material.card.MaterialCardView
import listeners.CardStateListener
import spacing.BarTouchListener

class NotificationCardView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, defStyle
), CardStateListener {

    var notificationMessage: TextView
    var notificationIcon: ImageView
    var notificationButton: Button
    var notificationCardView: MaterialCardView

    private val pressedAlpha = 0.1F
    private val restingAlpha = 0.6F

    val animationDuration: Float = 800F
    val clickable: Boolean = true

    init {
        // Inflation must come before the lookups below, and each !! makes construction throw if
        // the inflated layout lacks one of the four ids.
        inflate(context, R.layout.notification_element, this)
        clipToPadding = false
        notificationMessage = findViewById(R.id.notification_message)!!
        notificationIcon = findViewById(R.id.notification_icon)!!
        notificationButton = findViewById(R.id.notification_button)!!
        notificationCardView = findViewById(R.id.notification_card_view)!!
    }

    override fun onCardStateChanged(cardState: Int) {

    }

    override fun onCardRangeChanged(newCardRange: Int, cardRadius: Int) {

    }

    internal fun setOnBarTouchListener(
        onBarTouchListener: OnBarTouchListener? = null
    ) {
        notificationCardView.setOnTouchListener(BarTouchListener(this))
    }

    internal interface OnBarTouchListener {

    }

    @Keep
    companion object
}
