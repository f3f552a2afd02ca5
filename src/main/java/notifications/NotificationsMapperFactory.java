/*
 * Provides a new NotificationGroupMapper on every get, and one shared factory sits in
 * InstanceHolder.
 */
package notifications;

import mapper.NotificationGroupMapper;

/** The push notification groups mapper. */
public final class NotificationsMapperFactory implements dagger.internal.Factory<NotificationGroupMapper> {
    @Override
    public final NotificationGroupMapper get() {
        return new NotificationGroupMapper();
    }

    public static final class InstanceHolder {
        /**
         * Created lazily on first access to InstanceHolder.
         */
        public static final NotificationsMapperFactory INSTANCE = new NotificationsMapperFactory();
    }
}
