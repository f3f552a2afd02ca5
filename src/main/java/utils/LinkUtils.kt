package utils

import android.view.View
import androidx.annotation.StringRes
import app.util.isGoogleDriveUrl
import extensions.showSnackbar as showViewSnackbar

/** A link the Google Drive dialog takes: a Drive or Docs address. */
fun String.isValidLink(): Boolean = isGoogleDriveUrl()

/** [extensions.showSnackbar], under the name the link dialogs' click handler imports. */
fun View.showSnackbar(@StringRes message: Int, isLong: Boolean = false) = showViewSnackbar(message, isLong)
