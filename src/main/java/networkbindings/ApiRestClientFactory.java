/*
 * Builds a Retrofit client on each get from three providers: the base URL, the converter factory
 * and the OkHttp client. They go to ApiClients.restClient in that order. Nothing is cached here,
 * so each call gives a new Retrofit over whatever client the provider returns.
 */
package networkbindings;

import javax.inject.Provider;
import network.ApiClients;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

/** The API rest client: the API base URL over the API HTTP client, with the JSON converter. */
public final class ApiRestClientFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider converterFactoryProvider;
    public final Provider baseUrlProvider;
    public final Provider httpClientProvider;
    public final int kind;

    public ApiRestClientFactory(Object module, Provider converterFactoryProvider, Provider baseUrlProvider,
            Provider httpClientProvider, int kind) {
        this.module = module;
        this.converterFactoryProvider = converterFactoryProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // A provider bound to the wrong type fails at these casts.
        return ApiClients.restClient((String) baseUrlProvider.get(), (Converter.Factory) converterFactoryProvider.get(),
                (OkHttpClient) httpClientProvider.get());
    }
}
