package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * A download button with its states: initial (download icon), loading (progress), success (done
 * icon) and error (the download icon again, to retry). A tap in the initial or error state starts
 * loading and runs the action set with [setInitLoadingClick].
 */
class DownloadButtonProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class State { INITIAL, LOADING, SUCCESS, ERROR }

    var state = State.INITIAL
        private set

    private val icon = ImageView(context)
    private val progress = ProgressBar(context).apply { isIndeterminate = true }
    private var onLoadingClick: (() -> Unit)? = null

    init {
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener {
            if (state == State.INITIAL || state == State.ERROR) {
                setLoading()
                onLoadingClick?.invoke()
            }
        }
        setInitial()
    }

    fun setInitLoadingClick(action: () -> Unit) {
        onLoadingClick = action
    }

    fun setInitial() = show(State.INITIAL, android.R.drawable.stat_sys_download)

    fun setLoading() = show(State.LOADING, 0)

    fun setSuccess() = show(State.SUCCESS, android.R.drawable.stat_sys_download_done)

    fun setError() = show(State.ERROR, android.R.drawable.stat_sys_download)

    private fun show(newState: State, iconRes: Int) {
        state = newState
        progress.visibility = if (newState == State.LOADING) VISIBLE else GONE
        icon.visibility = if (newState == State.LOADING) GONE else VISIBLE
        if (iconRes != 0) icon.setImageResource(iconRes)
    }
}
