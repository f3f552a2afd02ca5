/*
 * A Dagger factory that takes a Retrofit instance from its provider and, for kind 4, creates the
 * EventsApi implementation from it; every other kind throws an AssertionError with the kind.
 */
package apis;

import eventsapi.EventsApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * A media API made from the media rest client, by kind: 4 the events API.
 */
public final class ModuleApiFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider<?> provider;
    public final int kind;

    public ModuleApiFactory(Object module, Provider<?> provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // The provider is read before the switch, so the rest client is resolved even when the
        // kind is then rejected.
        Retrofit retrofit = (Retrofit) provider.get();
        switch (kind) {
            case 4:
                return dagger.internal.Preconditions.checkNotNullFromProvides(retrofit.create(EventsApi.class));
            default:
                throw new AssertionError(kind);
        }
    }
}
