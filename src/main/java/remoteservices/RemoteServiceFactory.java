package remoteservices;

import attachments.AttachmentsAPI;
import documentdata.DocumentsApi;
import javax.inject.Provider;
import network.ApiClients;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Remote services: the documents API on the documents rest client ({@code (module, restClient)}),
 * or the attachment upload service on its own base URL and the monitored client
 * ({@code (url, client, 0)}).
 */
public final class RemoteServiceFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider<?> firstProvider;
    public final Provider<?> secondProvider;
    public final int kind;

    public RemoteServiceFactory(Object module, Provider<Retrofit> restClientProvider) {
        this.module = module;
        this.firstProvider = restClientProvider;
        this.secondProvider = null;
        this.kind = -1;
    }

    public RemoteServiceFactory(Provider<String> urlProvider, Provider<OkHttpClient> clientProvider, int kind) {
        this.module = null;
        this.firstProvider = urlProvider;
        this.secondProvider = clientProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == -1) {
            return ((Retrofit) firstProvider.get()).create(DocumentsApi.class);
        }
        return ApiClients.INSTANCE.restClient((String) firstProvider.get(), GsonConverterFactory.create(),
                (OkHttpClient) secondProvider.get()).create(AttachmentsAPI.class);
    }
}
