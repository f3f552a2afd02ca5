package feedmapper;

/** Provides the combined-feed mapper (no dependencies of its own). */
public final class CombinedFeedMapperFactory implements dagger.internal.Factory<CombinedFeedMapper> {

    @Override
    public CombinedFeedMapper get() {
        return new CombinedFeedMapper();
    }

    public static final class InstanceHolder {
        public static final CombinedFeedMapperFactory INSTANCE = new CombinedFeedMapperFactory();
    }
}
