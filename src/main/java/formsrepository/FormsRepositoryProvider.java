/*
 * Supplies the forms (v1) repository: each get() takes the current API and mapper from their
 * providers and builds a new repository.
 */
package formsrepository;

import app.formsapi.FormsApi;
import dagger.internal.Factory;
import formsdata.FormsRepository;
import formsmapping.FormsMapper;
import javax.inject.Provider;

/** Builds the forms (v1) repository on the forms API and the form mapper. */
public final class FormsRepositoryProvider implements Factory<FormsRepository> {
    public final Provider<FormsMapper> mapperProvider;
    public final Provider<FormsApi> apiProvider;
    public final int kind;

    public FormsRepositoryProvider(Provider<FormsMapper> mapperProvider, Provider<FormsApi> apiProvider, int kind) {
        this.mapperProvider = mapperProvider;
        this.apiProvider = apiProvider;
        this.kind = kind;
    }

    @Override
    public FormsRepository get() {
        // The repository takes the API first and the mapper second, the reverse of this class's
        // constructor order.
        return new FormsRepository(apiProvider.get(), mapperProvider.get());
    }
}
