package extensions

import android.view.View
import app.util.AppUtils

/** Hides the soft keyboard of this view's window and clears the focus of the focused view in it. */
fun View.hideKeyboard() = AppUtils.hideKeyboard(this, findFocus())
