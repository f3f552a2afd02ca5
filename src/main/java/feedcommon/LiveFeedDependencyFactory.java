package feedcommon;

/** Provides the live-feed mapper (no dependencies of its own). */
public final class LiveFeedDependencyFactory implements dagger.internal.Factory<LiveFeedMapper> {

    @Override
    public LiveFeedMapper get() {
        return new LiveFeedMapper();
    }

    public static final class InstanceHolder {
        public static final LiveFeedDependencyFactory INSTANCE = new LiveFeedDependencyFactory();
    }
}
