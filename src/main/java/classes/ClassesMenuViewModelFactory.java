/*
 * Dagger factory for the classes menu ViewModel. It takes the auth, rooms info, classes and badge
 * dependencies from its providers and passes them to the ClassesMenuViewModel constructor, with a
 * mapper it creates itself placed fourth. The argument order must follow that constructor.
 */
package classes;

import androidx.lifecycle.ViewModel;
import app.tallera.ClassesMenuViewModel;
import auth.AuthRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import menumodel.ClassesMapper;
import badges.BadgesNotifier;
import rooms.RoomsInfoRepository;
import rooms.classes.ClassesRepository;

/** Builds a ClassesMenuViewModel; the mapper has no state and is made here. */
public final class ClassesMenuViewModelFactory implements Factory<ViewModel> {
    /**
     * Providers are kept instead of their values, so each dependency is resolved only when get()
     * runs.
     */
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<RoomsInfoRepository> roomsInfoRepositoryProvider;
    private final Provider<ClassesRepository> classesRepositoryProvider;
    private final Provider<BadgesNotifier> badgesNotifierProvider;

    public ClassesMenuViewModelFactory(Provider<AuthRepository> authRepositoryProvider,
                                       Provider<RoomsInfoRepository> roomsInfoRepositoryProvider,
                                       Provider<ClassesRepository> classesRepositoryProvider,
                                       Provider<BadgesNotifier> badgesNotifierProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.roomsInfoRepositoryProvider = roomsInfoRepositoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.badgesNotifierProvider = badgesNotifierProvider;
    }

    @Override
    public ViewModel get() {
        // Builds a new ViewModel and a new ClassesMapper on every call. Two results share nothing
        // beyond what the providers themselves hand out twice.
        return new ClassesMenuViewModel(authRepositoryProvider.get(), roomsInfoRepositoryProvider.get(),
                classesRepositoryProvider.get(), new ClassesMapper(), badgesNotifierProvider.get());
    }
}
