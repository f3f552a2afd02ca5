/*
 * A Dagger factory that takes a Retrofit instance from its provider and, for kind 3, creates the
 * StaffAPI implementation from it; any other kind throws an AssertionError carrying the kind.
 */
package api;

import javax.inject.Provider;
import retrofit2.Retrofit;
import staff.StaffAPI;

/**
 * A media API made from the media rest client, by kind: 3 the staff directory's API.
 */
public final class ApiFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider<?> provider;
    public final int kind;

    public ApiFactory(Object module, Provider<?> provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Retrofit is fetched before kind is checked, so an unsupported kind still resolves the
        // provider first.
        Retrofit retrofit = (Retrofit) provider.get();
        switch (kind) {
            case 3:
                return dagger.internal.Preconditions.checkNotNullFromProvides(retrofit.create(StaffAPI.class));
            default:
                throw new AssertionError(kind);
        }
    }
}
