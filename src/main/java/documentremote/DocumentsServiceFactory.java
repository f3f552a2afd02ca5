/*
 * Dependency factory: each get asks the rest client provider for Retrofit and creates a
 * DocumentsService from it.
 */
package documentremote;

import documentdata.DocumentsService;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** The documents service (edit and delete), created on the shared API rest client. */
public final class DocumentsServiceFactory implements dagger.internal.Factory<DocumentsService> {
    public final Object module;
    public final Provider<Retrofit> restClientProvider;
    public final int kind;

    public DocumentsServiceFactory(Object module, Provider<Retrofit> restClientProvider, int kind) {
        this.module = module;
        this.restClientProvider = restClientProvider;
        this.kind = kind;
    }

    @Override
    public DocumentsService get() {
        // Retrofit.create builds a new proxy on every call; the base URL and converters come from
        // that Retrofit instance.
        return restClientProvider.get().create(DocumentsService.class);
    }
}
