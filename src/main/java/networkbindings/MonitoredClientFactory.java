package networkbindings;

import javax.inject.Provider;
import network.ApiClients;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The client of the attachment uploads: the authenticated client with the rooms request interceptor in front. The cache and the HTTP interceptor
 * are already on the authenticated client it is derived from.
 */
public final class MonitoredClientFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider authHttpClientProvider;
    public final Provider networkMonitorProvider;
    public final Provider cacheProvider;
    public final Provider httpInterceptorProvider;

    public MonitoredClientFactory(Object module, Provider authHttpClientProvider, Provider networkMonitorProvider, Provider cacheProvider, Provider httpInterceptorProvider) {
        this.module = module;
        this.authHttpClientProvider = authHttpClientProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.cacheProvider = cacheProvider;
        this.httpInterceptorProvider = httpInterceptorProvider;
    }

    @Override
    public final Object get() {
        return ApiClients.derivedHttpClient((OkHttpClient) authHttpClientProvider.get(), (Interceptor) networkMonitorProvider.get());
    }
}
