/*
 * Builds a SettingsViewModel on request for dependency injection. The constructor only stores
 * seven providers. Each get() call then asks every provider for its value and passes those values,
 * with two new mappers, to the view model's constructor.
 */
package settings;

import app.data.local.SharedPreferencesManager;
import app.schoolapp.SchoolAppRepository;
import auth.AuthRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import mapper.NotificationGroupMapper;
import model.SchoolMapper;
import notifications.NotificationsRepository;
import organization.OrganizationRepository;
import rooms.RoomsInfoRepository;
import rooms.classes.ClassesRepository;

/**
 * Builds a SettingsViewModel from the seven bindings SettingsFragmentSubcomponent passes; the two
 * mappers have no state and are made here.
 */
public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
    /**
     * Providers are held instead of values, so each dependency is resolved only when get() runs,
     * not when the factory is made.
     */
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<NotificationsRepository> notificationsRepositoryProvider;
    private final Provider<OrganizationRepository> organizationRepositoryProvider;
    private final Provider<SchoolAppRepository> schoolAppRepositoryProvider;
    private final Provider<RoomsInfoRepository> roomsInfoRepositoryProvider;
    private final Provider<ClassesRepository> classesRepositoryProvider;
    private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public SettingsViewModelFactory(Provider<AuthRepository> authRepositoryProvider,
                                    Provider<NotificationsRepository> notificationsRepositoryProvider,
                                    Provider<OrganizationRepository> organizationRepositoryProvider,
                                    Provider<SchoolAppRepository> schoolAppRepositoryProvider,
                                    Provider<RoomsInfoRepository> roomsInfoRepositoryProvider,
                                    Provider<ClassesRepository> classesRepositoryProvider,
                                    Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.schoolAppRepositoryProvider = schoolAppRepositoryProvider;
        this.roomsInfoRepositoryProvider = roomsInfoRepositoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    }

    @Override
    public SettingsViewModel get() {
        // The view model takes the school-app repository before the organization repository, which
        // is the reverse of this constructor's order, so a change to either parameter list must
        // keep these two in step. Every call builds a new view model with new
        // NotificationGroupMapper and SchoolMapper instances. Whether the repositories are shared
        // between calls depends on how their providers are scoped.
        return new SettingsViewModel(authRepositoryProvider.get(), notificationsRepositoryProvider.get(),
                schoolAppRepositoryProvider.get(), organizationRepositoryProvider.get(),
                roomsInfoRepositoryProvider.get(), classesRepositoryProvider.get(),
                new NotificationGroupMapper(), new SchoolMapper(), sharedPreferencesManagerProvider.get());
    }
}
