/*
 * Dagger factory whose kind field picks the product: kind 0 builds a WebSocketFactory from the
 * second provider's OkHttpClient and the first provider's URL string, and any other kind creates
 * DocumentsApi from the first provider's Retrofit. The module constructor sets kind to -1, so it
 * always yields the documents API.
 */
package remoteservices;

import documentdata.DocumentsApi;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import websocket.WebSocketFactory;

/**
 * Remote services: the documents API (from the documents rest client), or by kind 0 the live
 * messages socket (the attachments URL over the monitored HTTP client).
 */
public final class RemoteServiceFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final int kind;

    public RemoteServiceFactory(Object module, Provider restClientProvider) {
        this(module, restClientProvider, null, -1);
    }

    public RemoteServiceFactory(Provider urlProvider, Provider clientProvider, int kind) {
        this(null, urlProvider, clientProvider, kind);
    }

    private RemoteServiceFactory(Object module, Provider firstProvider, Provider secondProvider, int kind) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            // The URL is the first provider and the client the second, the reverse of
            // WebSocketFactory's argument order.
            return new WebSocketFactory((OkHttpClient) secondProvider.get(), (String) firstProvider.get());
        }
        // checkNotNullFromProvides throws if create returns null, so a null binding fails here
        // rather than where the API is used.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                ((Retrofit) firstProvider.get()).create(DocumentsApi.class));
    }
}
