package app.badges.subscription;

import kp.b_2;

public final class RepositoryProvider implements b_2 {

    @Override
    public final Object get() {
        // Builds a new BadgeSubscriptions on every call; only the provider is shared.
        return new BadgeSubscriptions();
    }

    public static final class Holder {
        public static final RepositoryProvider INSTANCE = new RepositoryProvider();
    }
}
