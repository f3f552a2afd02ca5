package networkbindings;

import config.AppConfig;
import javax.inject.Provider;
import network.ApiClients;
import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * Client bindings by kind: 0 the messaging (rooms) rest client (rooms base URL over the messaging
 * HTTP client), 1 the session HTTP client (cache, the auth use case as authenticator, HTTP
 * interceptor).
 */
public final class ClientBindingFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final int kind;

    public ClientBindingFactory(Object module, Provider firstProvider, Provider secondProvider, Provider thirdProvider,
            int kind) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // (converter, header value, messaging client); the header value is already sent by the
                // auth interceptor on the client this one is derived from.
                return ApiClients.restClient(AppConfig.roomsUrl(), (Converter.Factory) firstProvider.get(),
                        (OkHttpClient) thirdProvider.get());
            default:
                // (auth use case, cache, HTTP interceptor)
                return new OkHttpClient.Builder()
                        .cache((Cache) secondProvider.get())
                        .authenticator((Authenticator) firstProvider.get())
                        .addInterceptor((Interceptor) thirdProvider.get())
                        .build();
        }
    }
}
