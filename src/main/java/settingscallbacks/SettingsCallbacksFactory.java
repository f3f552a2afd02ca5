/*
 * Supplies the settings screen's SettingsCallbacksKey view model to dependency injection. get()
 * resolves the school-app repository and the preferences manager from their providers and builds a
 * key from them.
 */
package settingscallbacks;

import app.data.local.SharedPreferencesManager;
import app.schoolapp.SchoolAppRepository;
import javax.inject.Provider;

/** Makes the settings screen's SettingsCallbacksKey view model (kind 0, the only kind). */
public final class SettingsCallbacksFactory implements dagger.internal.Factory<Object> {
    public final Provider<SchoolAppRepository> schoolAppRepositoryProvider;
    public final Provider<SharedPreferencesManager> preferencesProvider;
    public final Provider<?> applicationApiProvider;
    public final int kind;

    public SettingsCallbacksFactory(Provider<SchoolAppRepository> schoolAppRepositoryProvider,
            Provider<SharedPreferencesManager> preferencesProvider, Provider<?> applicationApiProvider, int kind) {
        this.schoolAppRepositoryProvider = schoolAppRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.applicationApiProvider = applicationApiProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Every call builds a new key, reading the repository and preferences providers at the
        // moment of the call.
        return new SettingsCallbacksKey(schoolAppRepositoryProvider.get(), preferencesProvider.get(), applicationApiProvider);
    }
}
