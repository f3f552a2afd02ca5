/*
 * Builds a new staff data source on each get, over the staff API that its provider yields.
 */
package datasources;

import javax.inject.Provider;
import staff.StaffAPI;
import staff.StaffDataSource;

/** The staff directory's remote source from the staff API. */
public final class RemoteDataSourceFactory implements dagger.internal.Factory {
    public final Provider<?> serviceProvider;

    public RemoteDataSourceFactory(Provider<?> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        // The cast is needed because the provider is untyped; any other type throws
        // ClassCastException here.
        return new StaffDataSource((StaffAPI) serviceProvider.get());
    }
}
