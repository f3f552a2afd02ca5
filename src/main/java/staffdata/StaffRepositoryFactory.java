/*
 * Gives dependency injection a StaffRepository built from the remote-source and mapper providers,
 * with the kind fixed at construction.
 */
package staffdata;

import javax.inject.Provider;
import staff.StaffDataSource;
import staffmapping.StaffMapper;

/** The staff repository (kind 0) from the remote source and the mapper. */
public final class StaffRepositoryFactory implements dagger.internal.Factory {
    public final Provider<?> dataSourceProvider;
    public final Provider<?> mapperProvider;
    public final int kind;

    public StaffRepositoryFactory(Provider<?> dataSourceProvider, Provider<?> mapperProvider, int kind) {
        this.dataSourceProvider = dataSourceProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Kind 0 is the only case handled. Any other value throws an AssertionError carrying that
        // kind, so a wrong kind fails on the first get().
        switch (kind) {
            case 0:
                // The providers are untyped, so a provider of the wrong type fails here with a
                // ClassCastException rather than when the factory is built.
                return new StaffRepository((StaffDataSource) dataSourceProvider.get(), (StaffMapper) mapperProvider.get());
            default:
                throw new AssertionError(kind);
        }
    }
}
