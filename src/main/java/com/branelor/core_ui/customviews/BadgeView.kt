package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.app.extensions.toCountString

/** A count badge (unread items); hidden while the count is 0. */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setBadgeCount(count: Int) {
        text = count.toCountString()
        visibility = if (count > 0) VISIBLE else GONE
    }
}
