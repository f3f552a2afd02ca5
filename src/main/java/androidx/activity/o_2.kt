package androidx.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The project's own R8-merged class kept under its shrunk name: the notification-permission
 * helper of MainActivity (permissionsManager). Instances also stand as the empty module/callback
 * objects the injectors create for other screens.
 */
open class o_2 {

    /**
     * Asks for the notification permission. Already granted: [onGranted]. The system wants an
     * explanation first, or (before Android 13) there is no permission to ask for and only the
     * phone's settings can turn notifications on: [onShowRationale] with the permission. Otherwise
     * the system prompt is shown and [onDenied] runs while the answer is pending.
     */
    fun y(
        activity: Activity,
        onShowRationale: (String) -> Unit,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            onShowRationale(NOTIFICATIONS_PERMISSION)
            return
        }
        when {
            ContextCompat.checkSelfPermission(activity, NOTIFICATIONS_PERMISSION) ==
                PackageManager.PERMISSION_GRANTED -> onGranted()
            ActivityCompat.shouldShowRequestPermissionRationale(activity, NOTIFICATIONS_PERMISSION) ->
                onShowRationale(NOTIFICATIONS_PERMISSION)
            else -> {
                ActivityCompat.requestPermissions(activity, arrayOf(NOTIFICATIONS_PERMISSION), REQUEST_CODE)
                onDenied()
            }
        }
    }

    companion object {
        const val NOTIFICATIONS_PERMISSION = Manifest.permission.POST_NOTIFICATIONS
        const val REQUEST_CODE = 4097
    }
}
