package extensions

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

/** Snackbars shown from a screen's view (the documents screens and the assignment screens). */
fun View.showSnackbar(@StringRes message: Int, isLong: Boolean = false) =
    Snackbar.make(this, message, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()

fun View.showSnackbarDefault(@StringRes message: Int) = showSnackbar(message, false)

fun View.showSnackbarSimple(@StringRes messageResource: Int) = showSnackbar(messageResource, false)

fun View.showLabelSnackbar(@StringRes label: Int, isLong: Boolean) = showSnackbar(label, isLong)

fun View.showSnackbarTextDefault(text: String, isLong: Boolean) = showSnackbarText(text, isLong)

/** A text snackbar; [isFromTop] shows it at the top of the screen instead of the bottom. */
fun View.showSnackbarText(message: String, isLong: Boolean = false, isFromTop: Boolean = false) {
    val snackbar = Snackbar.make(this, message, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)
    if (isFromTop) {
        when (val params = snackbar.view.layoutParams) {
            is CoordinatorLayout.LayoutParams -> params.gravity = Gravity.TOP
            is FrameLayout.LayoutParams -> params.gravity = Gravity.TOP
        }
    }
    snackbar.show()
}
