/*
 * Dagger factory that wraps the FormV2Service from its provider in a new FormV2Repository on each
 * get().
 */
package repositories;

import app.forms.FormV2Repository;
import dagger.internal.Factory;
import formsapi.FormV2Service;
import javax.inject.Provider;

/** The sections menu's forms repository (kind 1, the only kind) over the forms API. */
public final class SectionsRepositoryFactory implements Factory<FormV2Repository> {
    public final Provider<FormV2Service> apiProvider;
    public final Object mapperFactory;
    public final int kind;

    public SectionsRepositoryFactory(Provider<FormV2Service> apiProvider, Object mapperFactory, int kind) {
        this.apiProvider = apiProvider;
        this.mapperFactory = mapperFactory;
        this.kind = kind;
    }

    @Override
    public FormV2Repository get() {
        // The service is fetched from the provider at each call, so whether repositories share one
        // service depends on that provider's scope.
        return new FormV2Repository(apiProvider.get());
    }
}
