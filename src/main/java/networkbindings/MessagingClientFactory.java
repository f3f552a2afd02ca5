package networkbindings;

import javax.inject.Provider;
import network.ApiClients;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The messaging (rooms) client: the authenticated client with the rooms request interceptor in front. The cache and the HTTP interceptor
 * are already on the authenticated client it is derived from.
 */
public final class MessagingClientFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider networkMonitorProvider;
    public final Provider cacheProvider;
    public final Provider httpInterceptorProvider;
    public final Provider authHttpClientProvider;

    public MessagingClientFactory(Object module, Provider networkMonitorProvider, Provider cacheProvider, Provider httpInterceptorProvider, Provider authHttpClientProvider) {
        this.module = module;
        this.networkMonitorProvider = networkMonitorProvider;
        this.cacheProvider = cacheProvider;
        this.httpInterceptorProvider = httpInterceptorProvider;
        this.authHttpClientProvider = authHttpClientProvider;
    }

    @Override
    public final Object get() {
        return ApiClients.derivedHttpClient((OkHttpClient) authHttpClientProvider.get(), (Interceptor) networkMonitorProvider.get());
    }
}
