package extensions

import android.content.Context
import androidx.annotation.StringRes
import app.util.AppUtils

/** Asks with [title] and [message]; [onConfirm] runs only when the user confirms. */
fun Context.showConfirmDialog(@StringRes title: Int, @StringRes message: Int, onConfirm: () -> Unit) =
    AppUtils.showConfirmDialog(this, title, message, onConfirm)
