package common;

import dininginfo.DiningInfoSource;

/**
 * Provides the dining days' date describer; it holds no state, so one instance is shared.
 */
public final class SharedDependencyFactory implements dagger.internal.Factory<DiningInfoSource> {

    @Override
    public DiningInfoSource get() {
        return new DiningInfoSource();
    }

    public static final class InstanceHolder {
        public static final SharedDependencyFactory INSTANCE = new SharedDependencyFactory();
    }
}
