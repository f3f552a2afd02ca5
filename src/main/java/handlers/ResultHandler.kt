package handlers

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat
import app.util.AppUtils
import com.branelor.app.home.ui.HomeFragment

/** Back from the system's notification settings: the home's banner goes once notifications are on. */
class ResultHandler(private val fragment: HomeFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (AppUtils.notificationsEnabled(NotificationManagerCompat.from(fragment.requireContext()))) {
            fragment.binding.notificationBanner.visibility = View.GONE
        }
    }
}
