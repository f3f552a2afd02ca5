package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The phone-call permission: whether it is granted, and asking for it from a screen, whose
 * onRequestPermissionsResult receives the answer.
 */
open class PermissionsManager {

    fun isCallPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    fun requestCallPermission(fragment: Fragment) {
        fragment.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), CALL_PERMISSION_REQUEST)
    }

    companion object {
        const val CALL_PERMISSION_REQUEST = 154
    }
}
