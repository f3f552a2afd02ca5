package com.branelor.app.buttons

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of buttons; a tap on one reports its position to [ViewHolder.callback] (DispatchingClickListener kind 4). */
class ButtonAdapter {

    /** Told which button position was tapped. */
    fun interface Callback {
        fun select(position: Int)
    }

    class ViewHolder(view: View, val callback: Callback) : RecyclerView.ViewHolder(view)
}
