/*
 * Keeps MainActivity in step with navigation. On each destination change it shows the bottom bar
 * only for destinations in allSectionIds. It sends OpenNotifications to the view model on the
 * login screen and Refresh everywhere else, and it pops a fragment when settings is reached.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.branelor.app.main.activity.MainActivity
import com.branelor.minidokaid.R

class NavDestinationListener(private val activity: MainActivity): NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        activity.binding.bottomNav.visibility =
            if (activity.allSectionIds.contains(destination.id)) View.VISIBLE else View.GONE
        if (destination.id == R.id.loginFragment) {
            activity.mainViewModel.handleAction(
                MainActivityViewModel.MainAction.OpenNotifications
            )
        } else {
            activity.mainViewModel.handleAction(
                MainActivityViewModel.MainAction.Refresh
            )
        }

        if (destination.id == R.id.settingsFragment) {
            activity.popFragmentIfPresent()
        }
    }
}
