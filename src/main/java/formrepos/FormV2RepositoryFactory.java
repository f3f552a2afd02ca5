/*
 * Each call to get takes a v2 forms service from its provider and builds a new v2 forms repository
 * on it.
 */
package formrepos;

import app.forms.FormV2Repository;
import app.forms2.QuestionMapper;
import dagger.internal.Factory;
import formsapi.FormV2Service;
import javax.inject.Provider;

/** Builds the v2 forms repository on the v2 forms service. */
public final class FormV2RepositoryFactory implements Factory<FormV2Repository> {
    /**
     * Nothing is taken from the providers until get is called.
     */
    public final Provider<FormV2Service> serviceProvider;
    public final Provider<QuestionMapper> mapperProvider;
    public final int kind;

    public FormV2RepositoryFactory(Provider<FormV2Service> serviceProvider, Provider<QuestionMapper> mapperProvider, int kind) {
        this.serviceProvider = serviceProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public FormV2Repository get() {
        return new FormV2Repository(serviceProvider.get());
    }
}
