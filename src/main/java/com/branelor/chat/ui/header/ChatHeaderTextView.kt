package com.branelor.chat.ui.header

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.chat.ui.models.ThreadUI

/** The thread header's title: the participants' names ("First Last, First Last"). */
class ChatHeaderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var thread: ThreadUI? = null
        set(value) {
            field = value
            text = value?.threadName().orEmpty()
        }
}
