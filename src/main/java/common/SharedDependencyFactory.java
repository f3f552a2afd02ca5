package common;

import filters.FilterMapper;

/** Provides the filter mapper shared by the feed view models (no dependencies of its own). */
public final class SharedDependencyFactory implements dagger.internal.Factory<FilterMapper> {

    @Override
    public FilterMapper get() {
        return FilterMapper.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final SharedDependencyFactory INSTANCE = new SharedDependencyFactory();
    }
}
