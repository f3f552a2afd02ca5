package app.badges.subscription;

import dagger.internal.Factory;

public final class RepositoryProvider implements Factory<BadgeSubscriptions> {

    @Override
    public final BadgeSubscriptions get() {
        // BadgeSubscriptions is a Kotlin object: every call answers its one instance.
        return BadgeSubscriptions.INSTANCE;
    }

    public static final class Holder {
        public static final RepositoryProvider INSTANCE = new RepositoryProvider();
    }
}
