/*
 * Dependency factory: each get builds a new DocumentsRepository from whatever the API and service
 * providers return at that moment.
 */
package documentrepository;

import documentdata.DocumentsApi;
import documentdata.DocumentsService;
import javax.inject.Provider;

/** The documents repository over the documents API (reads) and the documents service (changes). */
public final class DocumentsRepositoryFactory implements dagger.internal.Factory<DocumentsRepository> {
    public final Provider<? extends DocumentsApi> apiProvider;
    public final Provider<? extends DocumentsService> serviceProvider;
    public final int kind;

    public DocumentsRepositoryFactory(Provider<? extends DocumentsApi> apiProvider,
            Provider<? extends DocumentsService> serviceProvider, int kind) {
        this.apiProvider = apiProvider;
        this.serviceProvider = serviceProvider;
        this.kind = kind;
    }

    @Override
    public DocumentsRepository get() {
        // Both providers are read on every call, so instance sharing depends on the scope of those
        // bindings, not on this factory.
        return new DocumentsRepository(apiProvider.get(), serviceProvider.get());
    }
}
