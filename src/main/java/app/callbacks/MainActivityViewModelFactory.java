/*
 * Builds a MainActivityViewModel on each get() call. Every provider is read at that moment, so
 * each view model gets whatever instance its provider hands out then. The providers are stored one
 * per field and passed on in the view model's parameter order. A new RoomsSectionsMapper is
 * inserted seventh and the ChatRooms instance eleventh, so fifteen arguments come from thirteen
 * providers. The resource provider is untyped and is cast to StringResourceProvider only when a
 * view model is built.
 */
package app.callbacks;

import app.data.local.SharedPreferencesManager;
import app.data.resource.FlagManager;
import app.schoolapp.SchoolAppRepository;
import app.strings.StringResourceProvider;
import auth.AuthRepository;
import badges.BadgesNotifier;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import notifications.NotificationsRepository;
import organization.OrganizationRepository;
import rooms.RoomsInfoRepository;
import rooms.classes.ClassesRepository;
import roomssections.RoomsSectionsMapper;

/**
 * Dagger-style factory of MainActivityViewModel, from the 13 providers ActivitySubcomponent passes
 * (in this order). The sections mapper (stateless) and ChatRooms (an object) are not provided.
 */
public final class MainActivityViewModelFactory implements Factory<MainActivityViewModel> {
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<RoomsInfoRepository> roomsInfoRepositoryProvider;
    private final Provider<ClassesRepository> classesRepositoryProvider;
    private final Provider<SchoolAppRepository> schoolAppRepositoryProvider;
    private final Provider<OrganizationRepository> organizationRepositoryProvider;
    private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private final Provider<NotificationsRepository> notificationsRepositoryProvider;
    private final Provider<Integer> supportsDirProvider;
    private final Provider<String> skuProvider;
    /**
     * Declared as Provider<?>, so the compiler cannot check what it supplies. A value that is not
     * a StringResourceProvider fails with ClassCastException in get(), not when the factory is
     * constructed.
     */
    private final Provider<?> resourceProvider;
    private final Provider<BadgesNotifier> badgesNotifierProvider;
    private final Provider<FlagManager> flagManagerProvider;
    /**
     * The wildcard bound accepts a provider of any CoroutineScope subtype.
     */
    private final Provider<? extends CoroutineScope> appScopeProvider;

    /**
     * The parameter types guard most of the argument order, but resourceProvider, being
     * Provider<?>, would accept any provider passed in its place.
     */
    public MainActivityViewModelFactory(Provider<AuthRepository> authRepositoryProvider,
            Provider<RoomsInfoRepository> roomsInfoRepositoryProvider,
            Provider<ClassesRepository> classesRepositoryProvider,
            Provider<SchoolAppRepository> schoolAppRepositoryProvider,
            Provider<OrganizationRepository> organizationRepositoryProvider,
            Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
            Provider<NotificationsRepository> notificationsRepositoryProvider,
            Provider<Integer> supportsDirProvider,
            Provider<String> skuProvider,
            Provider<?> resourceProvider,
            Provider<BadgesNotifier> badgesNotifierProvider,
            Provider<FlagManager> flagManagerProvider,
            Provider<? extends CoroutineScope> appScopeProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.roomsInfoRepositoryProvider = roomsInfoRepositoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.schoolAppRepositoryProvider = schoolAppRepositoryProvider;
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.supportsDirProvider = supportsDirProvider;
        this.skuProvider = skuProvider;
        this.resourceProvider = resourceProvider;
        this.badgesNotifierProvider = badgesNotifierProvider;
        this.flagManagerProvider = flagManagerProvider;
        this.appScopeProvider = appScopeProvider;
    }

    @Override
    public MainActivityViewModel get() {
        // Each view model gets its own RoomsSectionsMapper, while every one shares
        // ChatRooms.INSTANCE. Order: auth, rooms info, classes, school app, organization,
        // preferences, mapper, notifications, supportsDir, sku, ChatRooms, resources, badges,
        // flags, app scope.
        return new MainActivityViewModel(
                authRepositoryProvider.get(),
                roomsInfoRepositoryProvider.get(),
                classesRepositoryProvider.get(),
                schoolAppRepositoryProvider.get(),
                organizationRepositoryProvider.get(),
                sharedPreferencesManagerProvider.get(),
                new RoomsSectionsMapper(),
                notificationsRepositoryProvider.get(),
                supportsDirProvider.get(),
                skuProvider.get(),
                ChatRooms.INSTANCE,
                (StringResourceProvider) resourceProvider.get(),
                badgesNotifierProvider.get(),
                flagManagerProvider.get(),
                appScopeProvider.get());
    }
}
