package feed

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat
import app.util.AppUtils
import com.branelor.app.home.combined.ui.CombinedFeedFragment

/** Back from the system's notification settings: the feed's banner goes once notifications are on. */
class NewFragmentHandler(private val fragment: CombinedFeedFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (AppUtils.notificationsEnabled(NotificationManagerCompat.from(fragment.requireContext()))) {
            fragment.binding.notificationBanner.visibility = View.GONE
        }
    }
}
