package networkbindings;

import interceptor.SectionPathInterceptor;
import javax.inject.Provider;
import network.ApiClients;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The API client: the authenticated client with the network checker in front (no network, no call), and the media
 * section interceptor that fills `[section_id]`. The cache and the HTTP interceptor are already on the authenticated client it is
 * derived from.
 */
public final class ApiClientFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider networkCheckerProvider;
    public final Provider cacheProvider;
    public final Provider httpInterceptorProvider;
    public final Provider authHttpClientProvider;

    public ApiClientFactory(Object module, Provider networkCheckerProvider, Provider cacheProvider, Provider httpInterceptorProvider, Provider authHttpClientProvider) {
        this.module = module;
        this.networkCheckerProvider = networkCheckerProvider;
        this.cacheProvider = cacheProvider;
        this.httpInterceptorProvider = httpInterceptorProvider;
        this.authHttpClientProvider = authHttpClientProvider;
    }

    @Override
    public final Object get() {
        OkHttpClient checked = ApiClients.derivedHttpClient((OkHttpClient) authHttpClientProvider.get(), (Interceptor) networkCheckerProvider.get());
        return ApiClients.derivedHttpClient(checked, SectionPathInterceptor.getShared());
    }
}
