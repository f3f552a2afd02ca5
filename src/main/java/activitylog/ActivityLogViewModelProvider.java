/*
 * A Dagger factory that keeps six repository providers and builds a new ActivityLogViewModel on
 * each get(), pulling one instance from each provider at that moment. The providers are stored at
 * construction, not resolved, so each repository is fetched only when a view model is built, with
 * whatever scoping its provider has. create() is a static entry point that takes the same
 * arguments as the constructor.
 */
package activitylog;

import app.behavior.ui.ActivityLogViewModel;
import auth.AuthRepository;
import behaviordata.BehaviorDetailsRepository;
import behaviordata.BehaviorRepository;
import behaviordata.BehaviorStatusRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import rooms.RoomsInfoRepository;
import rooms.classes.ClassesRepository;

/**
 * Builds the behaviour activity-log view model.
 */
public final class ActivityLogViewModelProvider implements Factory<ActivityLogViewModel> {
    /**
     * Set once in the constructor; they are listed in the order the view model's constructor takes
     * them.
     */
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<ClassesRepository> classesRepositoryProvider;
    public final Provider<RoomsInfoRepository> roomsInfoRepositoryProvider;
    public final Provider<BehaviorRepository> behaviorRepositoryProvider;
    public final Provider<BehaviorDetailsRepository> behaviorDetailsRepositoryProvider;
    public final Provider<BehaviorStatusRepository> behaviorStatusRepositoryProvider;

    public ActivityLogViewModelProvider(Provider<AuthRepository> authRepositoryProvider,
            Provider<ClassesRepository> classesRepositoryProvider,
            Provider<RoomsInfoRepository> roomsInfoRepositoryProvider,
            Provider<BehaviorRepository> behaviorRepositoryProvider,
            Provider<BehaviorDetailsRepository> behaviorDetailsRepositoryProvider,
            Provider<BehaviorStatusRepository> behaviorStatusRepositoryProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.roomsInfoRepositoryProvider = roomsInfoRepositoryProvider;
        this.behaviorRepositoryProvider = behaviorRepositoryProvider;
        this.behaviorDetailsRepositoryProvider = behaviorDetailsRepositoryProvider;
        this.behaviorStatusRepositoryProvider = behaviorStatusRepositoryProvider;
    }

    /**
     * Takes the arguments in the constructor's order and returns a new factory on every call;
     * nothing is cached.
     */
    public static ActivityLogViewModelProvider create(Provider<AuthRepository> authRepositoryProvider,
            Provider<ClassesRepository> classesRepositoryProvider,
            Provider<RoomsInfoRepository> roomsInfoRepositoryProvider,
            Provider<BehaviorRepository> behaviorRepositoryProvider,
            Provider<BehaviorDetailsRepository> behaviorDetailsRepositoryProvider,
            Provider<BehaviorStatusRepository> behaviorStatusRepositoryProvider) {
        return new ActivityLogViewModelProvider(authRepositoryProvider, classesRepositoryProvider,
                roomsInfoRepositoryProvider, behaviorRepositoryProvider, behaviorDetailsRepositoryProvider,
                behaviorStatusRepositoryProvider);
    }

    @Override
    public ActivityLogViewModel get() {
        // Each call makes a new view model; the providers are read in the order of the view
        // model's constructor parameters, so that order has to match if either side changes.
        return new ActivityLogViewModel(authRepositoryProvider.get(), classesRepositoryProvider.get(),
                roomsInfoRepositoryProvider.get(), behaviorRepositoryProvider.get(), behaviorDetailsRepositoryProvider.get(),
                behaviorStatusRepositoryProvider.get());
    }
}
