package settingscallbacks;

import androidx.lifecycle.ViewModel;
import app.data.local.SharedPreferencesManager;
import app.schoolapp.SchoolAppRepository;

/**
 * The settings screen's second view-model binding (SettingsFragmentSubcomponent maps it beside
 * SettingsViewModel): the school-app device, the preferences and the application API it was made with.
 */
public final class SettingsCallbacksKey extends ViewModel {
    public final SchoolAppRepository schoolAppRepository;
    public final SharedPreferencesManager preferences;
    public final Object applicationApi;

    public SettingsCallbacksKey(SchoolAppRepository schoolAppRepository, SharedPreferencesManager preferences,
            Object applicationApi) {
        this.schoolAppRepository = schoolAppRepository;
        this.preferences = preferences;
        this.applicationApi = applicationApi;
    }
}
