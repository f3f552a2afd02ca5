package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.branelor.minidokaid.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Locale

/** UI helpers shared by the screens: snackbars, keyboard, theme colours, sizes and intents. */
object AppUtils {

    private const val DATE_PATTERN = "MMM d, yyyy"

    /**
     * Shows [messageInt] at the bottom of [view]. With [withDismiss] (used for errors) the snackbar
     * stays longer and carries a dismiss action.
     */
    fun showSnackbarDefault(view: View, @StringRes messageInt: Int, withDismiss: Boolean = false) {
        showSnackbarTextDefault(view, view.context.getString(messageInt), withDismiss)
    }

    /** Shows [text] at the bottom of [view]; [withDismiss] as in [showSnackbarDefault]. */
    fun showSnackbarTextDefault(view: View, text: String, withDismiss: Boolean = false) {
        val snackbar = Snackbar.make(view, text, if (withDismiss) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)
        if (withDismiss) {
            snackbar.setAction(R.string.snackbar_dismiss) { snackbar.dismiss() }
        }
        snackbar.show()
    }

    /** Hides the soft keyboard shown for [view]'s window and clears the focus of [focused]. */
    fun hideKeyboard(view: View, focused: View?) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        focused?.clearFocus()
    }

    /** The colour that the theme of [context] gives to the attribute [attr]. */
    fun resolveThemeColor(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) context.getColor(typedValue.resourceId) else typedValue.data
    }

    /** [dp] density-independent pixels in screen pixels. */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** Asks with [title] and [message]; [onConfirm] runs only when the user confirms. */
    fun showConfirmDialog(context: Context, @StringRes title: Int, @StringRes message: Int, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Offers [text] to the apps that can share plain text. */
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, null))
    }

    /** Opens turn-by-turn navigation to the point [latitude], [longitude] in a maps app. */
    fun openMapsNavigation(context: Context, latitude: Double, longitude: Double) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$latitude,$longitude")))
    }

    /** Opens [link] in an app that views it, choosing with the title [title]. */
    fun openLink(context: Context, link: String, title: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val chooser = Intent.createChooser(intent, title)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /** Whether the user lets the app post notifications. */
    fun notificationsEnabled(notificationManager: NotificationManagerCompat): Boolean =
        notificationManager.areNotificationsEnabled()

    /** The app's own pictures folder, where taken and picked images are saved. */
    fun getPicturesDirectoryPath(fragment: Fragment): String? =
        fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath

    /** A parent job for a scope; cancelling it cancels everything launched under it. */
    fun newDefaultHolder(): Job = Job()

    /** A resource id that names something (not null, not 0). */
    fun isValid(id: Int?): Boolean = id != null && id != 0

    fun isTrue(value: Boolean?): Boolean = value == true

    /** The format in which dates are shown to the user. */
    fun dateFormat(): SimpleDateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
}
