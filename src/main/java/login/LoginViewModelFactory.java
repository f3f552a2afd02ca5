/*
 * A Dagger factory that builds a new LoginViewModel on each get call. It takes one value from each
 * of nine providers and passes them in constructor order. Only the providers are held, so each get
 * calls every provider again, whatever they return.
 */
package login;

import android.app.Application;

import analytics.AnalyticsTracker;
import app.data.local.SharedPreferencesManager;
import auth.AuthRepository;
import auth.viewmodel.LoginViewModel;
import concurrency.AppScope;
import dagger.internal.Factory;
import javax.inject.Provider;
import rooms.RoomsInfoRepository;
import rooms.classes.ClassesRepository;
import app.data.resource.FlagManager;

/**
 * Builds a LoginViewModel from the app-level bindings, in the order LoginFragmentSubcomponent
 * passes them.
 */
public final class LoginViewModelFactory implements Factory<LoginViewModel> {
    /**
     * These fields mirror the constructor parameters one to one; each is final, set once in the
     * constructor and read only in get.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<AppScope> appScopeProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<ClassesRepository> classesRepositoryProvider;
    private final Provider<RoomsInfoRepository> roomsInfoRepositoryProvider;
    private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private final Provider<FlagManager> flagManagerProvider;
    /**
     * Supplies the client id as a boxed Integer, the one plain value among the nine providers.
     */
    private final Provider<Integer> clientIdProvider;

    /**
     * Each provider is stored as it is and none is called here, so creating the factory fetches no
     * dependency.
     */
    public LoginViewModelFactory(Provider<Application> applicationProvider,
                                 Provider<AppScope> appScopeProvider,
                                 Provider<AnalyticsTracker> analyticsTrackerProvider,
                                 Provider<AuthRepository> authRepositoryProvider,
                                 Provider<ClassesRepository> classesRepositoryProvider,
                                 Provider<RoomsInfoRepository> roomsInfoRepositoryProvider,
                                 Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
                                 Provider<FlagManager> flagManagerProvider,
                                 Provider<Integer> clientIdProvider) {
        this.applicationProvider = applicationProvider;
        this.appScopeProvider = appScopeProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.roomsInfoRepositoryProvider = roomsInfoRepositoryProvider;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
        this.flagManagerProvider = flagManagerProvider;
        this.clientIdProvider = clientIdProvider;
    }

    /**
     * Every call returns a new view model, and no instance is cached here.
     */
    @Override
    public LoginViewModel get() {
        // The providers are called left to right in the order the constructor takes them, from the
        // application through the client id.
        return new LoginViewModel(applicationProvider.get(), appScopeProvider.get(),
                analyticsTrackerProvider.get(), authRepositoryProvider.get(),
                classesRepositoryProvider.get(), roomsInfoRepositoryProvider.get(),
                sharedPreferencesManagerProvider.get(), flagManagerProvider.get(),
                clientIdProvider.get());
    }
}
