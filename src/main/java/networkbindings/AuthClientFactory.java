/*
 * Assembles the authenticated OkHttp client on each get from four providers: token interceptor,
 * cache, authenticator and HTTP interceptor. ApiClients.authHttpClient adds the token interceptor
 * before the HTTP interceptor, so it runs first on every request. OkHttp consults the
 * authenticator when a response asks for credentials.
 */
package networkbindings;

import javax.inject.Provider;
import network.ApiClients;
import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;

/** The authenticated HTTP client: token interceptor, shared cache, token authenticator, HTTP interceptor. */
public final class AuthClientFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider authInterceptorProvider;
    public final Provider cacheProvider;
    public final Provider authenticatorProvider;
    public final Provider httpInterceptorProvider;

    public AuthClientFactory(Object module, Provider authInterceptorProvider, Provider cacheProvider,
            Provider authenticatorProvider, Provider httpInterceptorProvider) {
        this.module = module;
        this.authInterceptorProvider = authInterceptorProvider;
        this.cacheProvider = cacheProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.httpInterceptorProvider = httpInterceptorProvider;
    }

    @Override
    public final Object get() {
        // The cache, authenticator and HTTP interceptor may be null. authHttpClient skips a null
        // authenticator or interceptor, and a null cache leaves the client uncached.
        return ApiClients.authHttpClient((Interceptor) authInterceptorProvider.get(), (Cache) cacheProvider.get(),
                (Authenticator) authenticatorProvider.get(), (Interceptor) httpInterceptorProvider.get());
    }
}
