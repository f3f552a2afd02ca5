package settings

import com.branelor.media.settings.ui.SettingsFragment

/** When the "configure your settings" hint is dismissed, it is remembered as seen, so it shows once. */
class ConfigureSettingsCallback(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.appPreferences.putBoolean("configure_settings_seen", true)
    }
}
