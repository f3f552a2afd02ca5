package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The main screen's menu header: the current school's short name (LiveDataDispatcher kind 2). */
class MenuDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setOrganizationAlias(alias: String?) {
        text = alias
    }
}
