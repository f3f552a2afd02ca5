package com.branelor.core_ui.customviews

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.callbacks2.FragmentClickListener
import com.branelor.minidokaid.R

/**
 * The rooms/media switch of the main screen: two labels with a thumb that slides between them.
 * Checked puts the thumb on the start (rooms) label. A tap flips the state and animates the labels'
 * colours and the thumb (FragmentClickListener kind 5); the listener hears the new state when the
 * animation ends.
 */
class BranelorSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    val binding = BranelorSwitchBinding(LayoutInflater.from(context).inflate(R.layout.branelor_switch, this, true))
    var isChecked = false
    var selectedTextColor = Color.WHITE
    var unselectedTextColor = Color.DKGRAY
    var animatorSet: AnimatorSet? = null
    var changedListener: ((Boolean) -> Unit)? = null

    init {
        binding.tvStart.setTextColor(unselectedTextColor)
        binding.tvEnd.setTextColor(selectedTextColor)
        setOnClickListener { view ->
            isChecked = !isChecked
            FragmentClickListener(5, this).onClick(view)
        }
    }

    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        changedListener = listener
    }

    /** Views of layout branelor_switch. */
    class BranelorSwitchBinding(val root: View) {
        val tvStart: TextView = root.findViewById(R.id.tvStart)!!
        val tvEnd: TextView = root.findViewById(R.id.tvEnd)!!
        val thumb: View = root.findViewById(R.id.thumb)!!
    }

    companion object {
        /** A label colour as the animators take it: fully opaque. */
        @JvmStatic
        fun textColor(color: Int): Int = color or (0xFF shl 24)
    }
}
