package authnetwork;

import javax.inject.Provider;
import network.ApiClients;
import okhttp3.Cache;
import okhttp3.Interceptor;
import retrofit2.Converter;

/**
 * The auth rest client: auth base URL, JSON converter, and its own client with the token
 * interceptor, the cache and the HTTP interceptor (no token authenticator: that needs the auth
 * repository, which needs this client's API).
 */
public final class AuthRestClientFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider baseUrlProvider;
    public final Provider converterFactoryProvider;
    public final Provider authInterceptorProvider;
    public final Provider cacheProvider;
    public final Provider httpInterceptorProvider;

    public AuthRestClientFactory(Object module, Provider baseUrlProvider, Provider converterFactoryProvider,
            Provider authInterceptorProvider, Provider cacheProvider, Provider httpInterceptorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.cacheProvider = cacheProvider;
        this.httpInterceptorProvider = httpInterceptorProvider;
    }

    @Override
    public final Object get() {
        return ApiClients.authRestClient((String) baseUrlProvider.get(), (Converter.Factory) converterFactoryProvider.get(),
                (Interceptor) authInterceptorProvider.get(), (Cache) cacheProvider.get(),
                (Interceptor) httpInterceptorProvider.get());
    }
}
