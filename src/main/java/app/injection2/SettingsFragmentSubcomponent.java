/*
 * Gives a SettingsFragment its view-model factory, a back-pressed callback and a version string.
 * The constructor builds a cached SettingsViewModel provider from seven app-component bindings. It
 * also builds a SettingsCallbacksFactory from the school-app repository, the preferences and an
 * ApiFactory over the passed module and the Application. inject() then writes the three fields on
 * the fragment.
 */
package app.injection2;

import apis.ApiFactory;
import apis.ApiModule;
import auth.AuthRepository;
import javax.inject.Provider;
import rooms.classes.ClassesRepository;
import com.branelor.media.settings.ui.SettingsFragment;
import app.ui.FlagViewModel;
import app.callbacks.MainActivityViewModel;
import organization.OrganizationRepository;
import rooms.RoomsInfoRepository;
import notifications.NotificationsRepository;
import app.schoolapp.SchoolAppRepository;
import dagger.internal.DoubleCheck;
import settings.SettingsViewModel;
import settings.SettingsViewModelFactory;
import settingscallbacks.SettingsCallbacksFactory;
import settingscallbacks.SettingsCallbacksKey;
import app.data.local.SharedPreferencesManager;
import app.ui.ViewModelFactory;

import dagger.android.AndroidInjector;

import java.util.Collections;
import java.util.Map;

public final class SettingsFragmentSubcomponent implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activitySubcomponent;

    public Provider<SettingsViewModel> settingsViewModelProvider;
    /**
     * Unlike the view-model provider, this factory is not wrapped in DoubleCheck, so this class
     * adds no caching to it.
     */
    public SettingsCallbacksFactory settingsCallbacksProvider;

    public SettingsFragmentSubcomponent(
            AppComponent appComponent,
            ActivitySubcomponent activitySubcomponent,
            ApiModule module
    ) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;

        Provider<AuthRepository> authRepositoryProviderLocal = appComponent.dataSourceProvider;
        Provider<NotificationsRepository> notificationsRepositoryProviderLocal = appComponent.notificationsRepositoryProvider;
        Provider<OrganizationRepository> organizationRepositoryProviderLocal = appComponent.syncProvider;
        Provider<SchoolAppRepository> schoolAppRepositoryProviderLocal = appComponent.uploadProvider;
        Provider<RoomsInfoRepository> roomsInfoRepositoryProviderLocal = appComponent.chatProvider;
        Provider<ClassesRepository> classesRepositoryProviderLocal = appComponent.assignmentsProvider;
        Provider<SharedPreferencesManager> sharedPreferencesManagerProviderLocal = appComponent.contextProvider;
        this.settingsViewModelProvider = DoubleCheck.provider(
                new SettingsViewModelFactory(
                        authRepositoryProviderLocal,
                        notificationsRepositoryProviderLocal,
                        organizationRepositoryProviderLocal,
                        schoolAppRepositoryProviderLocal,
                        roomsInfoRepositoryProviderLocal,
                        classesRepositoryProviderLocal,
                        sharedPreferencesManagerProviderLocal
                )
        );

        // The module given to this subcomponent is used only here, paired with the app's
        // Application provider.
        ApiFactory applicationApiFactory = new ApiFactory(module, appComponent.applicationHolder, 0);
        Provider<SchoolAppRepository> schoolAppRepositoryProviderLocal2 = appComponent.uploadProvider;
        Provider<SharedPreferencesManager> sharedPreferencesManagerProviderLocal2 = appComponent.contextProvider;
        this.settingsCallbacksProvider = new SettingsCallbacksFactory(
                schoolAppRepositoryProviderLocal2,
                sharedPreferencesManagerProviderLocal2,
                applicationApiFactory,
                0);
    }

    @Override
    public final void inject(Object fragment) {
        injectFragment((SettingsFragment) fragment);
    }

    private SettingsFragment injectFragment(SettingsFragment instance) {
        instance.viewModelFactory = viewModelFactoryImpl();

        // A new callback object is made on each inject() call, so injecting again replaces the
        // previous one.
        androidx.activity.o_2 activityUtilsInstance = new androidx.activity.o_2();
        instance.backPressedCallback = activityUtilsInstance;

        // DoubleCheck in the app component makes this the same String on every injection.
        instance.versionName = appComponent.localeProvider.get();

        return instance;
    }

    private ViewModelFactory viewModelFactoryImpl() {
        // The expected size of four matches the four entries. Under SettingsCallbacksKey, the
        // callbacks factory sits in the same class-keyed map as the view-model providers.
        Map viewModelProviders = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(4);
        viewModelProviders.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        viewModelProviders.put(FlagViewModel.class, appComponent.themeProvider);
        viewModelProviders.put(SettingsViewModel.class, settingsViewModelProvider);
        viewModelProviders.put(SettingsCallbacksKey.class, settingsCallbacksProvider);
        // With four entries the map is never empty, so the unmodifiable copy is used.
        Map providers = viewModelProviders.isEmpty()
                ? Collections.emptyMap()
                : Collections.unmodifiableMap(viewModelProviders);
        return new ViewModelFactory(providers);
    }
}
