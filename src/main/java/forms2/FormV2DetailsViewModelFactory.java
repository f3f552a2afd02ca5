/*
 * Supplies the form details' view model to the object graph. Each get() takes one value from every
 * provider and builds a new view model with them and a fresh question mapper. Nothing is cached,
 * so two calls give two view models.
 */
package forms2;

import app.forms.FormV2Repository;
import app.forms.FormsDependencies;
import app.forms2.FormV2DetailsViewModel;
import app.forms2.QuestionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import organization.OrganizationRepository;

/** Builds the form details' view model from the organisation, the forms and the brand sources. */
public final class FormV2DetailsViewModelFactory implements Factory<FormV2DetailsViewModel> {
    public final Provider<OrganizationRepository> organizationRepositoryProvider;
    public final Provider<FormV2Repository> repositoryProvider;
    /**
     * Gives the FormsDependencies passed as the view model's fourth argument.
     */
    public final Provider<FormsDependencies> brandRepositoryProvider;

    public FormV2DetailsViewModelFactory(Provider<OrganizationRepository> organizationRepositoryProvider,
                                         Provider<FormV2Repository> repositoryProvider,
                                         Provider<FormsDependencies> brandRepositoryProvider) {
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.brandRepositoryProvider = brandRepositoryProvider;
    }

    @Override
    public FormV2DetailsViewModel get() {
        // The arguments follow the view model's constructor order: organisation, forms repository,
        // mapper, dependencies; the mapper is made here, not injected.
        return new FormV2DetailsViewModel(organizationRepositoryProvider.get(), repositoryProvider.get(),
                new QuestionMapper(), brandRepositoryProvider.get());
    }
}
