/*
 * Gives a LoginFragment a ViewModelFactory covering the activity's main view model, the shared
 * flag view model and a login view model. The constructor passes nine app-component providers
 * (application, app scope, analytics tracker, auth, classes and rooms repositories, preferences,
 * flag manager and retry count) into a LoginViewModelFactory wrapped in DoubleCheck. inject()
 * casts the fragment and writes a newly built factory into its viewModelFactory field.
 */
package app.injection2;

import analytics.AnalyticsTracker;
import auth.AuthRepository;
import javax.inject.Provider;
import rooms.classes.ClassesRepository;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.core_ui.BaseFragmentVM;
import concurrency.AppScope;
import app.ui.FlagViewModel;
import auth.viewmodel.LoginViewModel;
import login.LoginViewModelFactory;
import app.callbacks.MainActivityViewModel;
import rooms.RoomsInfoRepository;
import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;
import app.data.resource.FlagManager;
import app.data.local.SharedPreferencesManager;
import app.ui.ViewModelFactory;

import dagger.android.AndroidInjector;

import java.util.Collections;
import java.util.Map;

public final class LoginFragmentSubcomponent implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activitySubcomponent;

    public Provider<LoginViewModel> loginViewModelProvider;

    public LoginFragmentSubcomponent(AppComponent appComponent,
                                     ActivitySubcomponent activitySubcomponent) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;

        Provider<android.app.Application> applicationHolderLocal = appComponent.applicationHolder;
        Provider<AppScope> appScopeProviderLocal = appComponent.connectivityProvider;
        Provider<AnalyticsTracker> analyticsTrackerProviderLocal = appComponent.fileStoreProvider;
        Provider<AuthRepository> authRepositoryProviderLocal = appComponent.dataSourceProvider;
        Provider<ClassesRepository> classesRepositoryProviderLocal = appComponent.assignmentsProvider;
        Provider<RoomsInfoRepository> roomsInfoRepositoryProviderLocal = appComponent.chatProvider;
        Provider<SharedPreferencesManager> sharedPreferencesManagerProviderLocal = appComponent.contextProvider;
        Provider<FlagManager> flagManagerProviderLocal = appComponent.flagManagerProvider;
        Provider<Integer> retryCountProviderLocal = appComponent.retryCountProvider;
        // DoubleCheck builds the login view model once per subcomponent. The app-level providers
        // it receives are cached in the app component, so it shares their repository instances
        // with every other consumer of those fields.
        this.loginViewModelProvider = DoubleCheck.provider(
                new LoginViewModelFactory(
                        applicationHolderLocal,
                        appScopeProviderLocal,
                        analyticsTrackerProviderLocal,
                        authRepositoryProviderLocal,
                        classesRepositoryProviderLocal,
                        roomsInfoRepositoryProviderLocal,
                        sharedPreferencesManagerProviderLocal,
                        flagManagerProviderLocal,
                        retryCountProviderLocal
                )
        );
    }

    @Override
    public final void inject(Object fragment) {
        // Any argument that is not a LoginFragment throws ClassCastException here.
        injectLoginFragment((LoginFragment) fragment);
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
        ((BaseFragmentVM) instance).viewModelFactory = viewModelFactoryImpl();
        return instance;
    }

    private ViewModelFactory viewModelFactoryImpl() {
        // The expected size of three matches the three entries. The map is never empty, so the
        // unmodifiable branch is the one taken.
        Map viewModelProviders = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        viewModelProviders.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        viewModelProviders.put(FlagViewModel.class, appComponent.themeProvider);
        viewModelProviders.put(LoginViewModel.class, loginViewModelProvider);
        Map providers = viewModelProviders.isEmpty()
                ? Collections.emptyMap()
                : Collections.unmodifiableMap(viewModelProviders);
        return new ViewModelFactory(providers);
    }
}
