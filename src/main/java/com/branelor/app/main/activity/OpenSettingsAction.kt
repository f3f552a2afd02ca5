package com.branelor.app.main.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * The notifications dialog's confirm action: opens this app's notification settings (the app's
 * details screen before Android 8), for the result MainActivity.onActivityResult reads under
 * [REQUEST_CODE]. [permission] is the permission the prompt was about.
 */
class OpenSettingsAction(private val activity: Activity, val permission: String) : () -> Unit {

    override fun invoke() {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        }
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 4098
    }
}
