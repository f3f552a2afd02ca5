/*
 * Dagger factory that builds the chat REST client by handing the base URL, converter factory and
 * HTTP client from its providers to ApiClients.restClient.
 */
package chatnetwork;

import javax.inject.Provider;
import network.ApiClients;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

/** The chat rest client: the chat base URL over the messaging HTTP client, with the JSON converter. */
public final class ChatRestClientFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider converterFactoryProvider;
    public final Provider baseUrlProvider;
    public final Provider httpClientProvider;

    public ChatRestClientFactory(Object module, Provider converterFactoryProvider, Provider baseUrlProvider,
            Provider httpClientProvider) {
        this.module = module;
        this.converterFactoryProvider = converterFactoryProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public final Object get() {
        // Each get() asks every provider again and builds a new client. The casts throw
        // ClassCastException if a provider yields another type.
        return ApiClients.restClient((String) baseUrlProvider.get(), (Converter.Factory) converterFactoryProvider.get(),
                (OkHttpClient) httpClientProvider.get());
    }
}
