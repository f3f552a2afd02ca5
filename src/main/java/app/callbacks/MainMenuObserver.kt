/*
 * Observes menu updates for MainActivity and ignores the posted value. Kind 0 adds a
 * SchoolsMenuFragment if none is present. Any other kind reads the device's ANDROID_ID and, when
 * it is non-null, passes it to updatePhoneUUIDAndSKU in a coroutine launched on appScope.
 */
package app.callbacks

import android.provider.Settings
import androidx.lifecycle.Observer
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import kotlinx.coroutines.launch

class MainMenuObserver(private val activity: MainActivity, val kind: Int): Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                activity.addFragmentIfAbsent(SchoolsMenuFragment())
            }
            else -> {
                val androidUuid: String? = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                androidUuid?.let { uuid ->
                    with (activity.mainViewModel) {
                        appScope.launch {
                            updatePhoneUUIDAndSKU(uuid)
                        }
                    }
                }
            }
        }
    }
}
