package device

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.provider.Settings

/**
 * What the app tells the server about this device.
 */
class DeviceInfo(private val application: Application) {
    /** The device's Android id (stable per app signing key and user). */
    val deviceId: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    val model: String get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    val osVersion: String get() = Build.VERSION.RELEASE ?: ""
}
