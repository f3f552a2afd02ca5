/*
 * Builds a new NotificationsRepository on each get, giving it only the API that apiProvider
 * supplies.
 */
package notificationfactories;

import javax.inject.Provider;
import notifications.NotificationsApi;
import notifications.NotificationsRepository;

/** Notification bindings by kind: 2 the notifications (push groups) repository, from the notifications API. */
public final class NotificationsRepositoryFactory implements dagger.internal.Factory {
    /**
     * Raw type, so only the cast in get checks what it supplies.
     */
    public final Provider apiProvider;
    public final Object mapperFactory;
    public final int kind;

    public NotificationsRepositoryFactory(Provider apiProvider, Object mapperFactory, int kind) {
        this.apiProvider = apiProvider;
        this.mapperFactory = mapperFactory;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // apiProvider is asked on every call, and anything but a NotificationsApi fails the cast
        // with ClassCastException.
        return new NotificationsRepository((NotificationsApi) apiProvider.get());
    }
}
