/*
 * Builds a new NotificationsRepository on every get from the API and mapper that its two providers
 * return.
 */
package notificationsproviders;

import javax.inject.Provider;
import notificationsdata.NotificationsApi;
import notificationsdata.NotificationsRepository;
import notificationsmapping.NotificationsMapper;

/** Builds the notifications repository from the API and the mapper (kind 1 is the only kind). */
public final class NotificationsRepositoryProvider implements dagger.internal.Factory<NotificationsRepository> {
    /**
     * Raw types, so only the casts in get check what these supply.
     */
    public final Provider apiProvider;
    public final Provider mapperProvider;
    public final int kind;

    public NotificationsRepositoryProvider(Provider apiProvider, Provider mapperProvider, int kind) {
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public NotificationsRepository get() {
        // Both providers are asked on every call, and a provider of another type fails the cast
        // with ClassCastException.
        return new NotificationsRepository((NotificationsApi) apiProvider.get(), (NotificationsMapper) mapperProvider.get());
    }
}
