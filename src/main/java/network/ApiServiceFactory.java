/*
 * Supplies the athletics service. Each get asks the provider for a Retrofit instance and has
 * Retrofit build the interface, so the service uses that instance's base URL, converter and HTTP
 * client.
 */
package network;

import athletics.AthleticsService;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Creates the athletics service from the app's Retrofit (kind 1, the only kind used). */
public final class ApiServiceFactory implements dagger.internal.Factory<AthleticsService> {
    public final Object module;
    public final Provider retrofitProvider;
    public final int kind;

    public ApiServiceFactory(Object module, Provider retrofitProvider, int kind) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.kind = kind;
    }

    @Override
    public AthleticsService get() {
        // The cast throws at run time if the provider yields anything but a Retrofit.
        return ((Retrofit) retrofitProvider.get()).create(AthleticsService.class);
    }
}
