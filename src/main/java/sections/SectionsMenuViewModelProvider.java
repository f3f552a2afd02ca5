/*
 * Builds a SectionsMenuViewModel on each get from the organization repository, forms repository
 * and preferences that its providers return at that call, together with a new FormMapper.
 */
package sections;

import app.data.local.SharedPreferencesManager;
import app.forms.FormMapper;
import app.forms.FormV2Repository;
import app.menu.sections.SectionsMenuViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import organization.OrganizationRepository;

/** Builds the sections menu's view model; the forms mapper has no state and is made here. */
public final class SectionsMenuViewModelProvider implements Factory<SectionsMenuViewModel> {
    /**
     * Typed providers, so a wrong binding fails at compile time rather than through a cast in get.
     */
    private final Provider<OrganizationRepository> organizationRepositoryProvider;
    private final Provider<FormV2Repository> formsRepositoryProvider;
    private final Provider<SharedPreferencesManager> preferencesProvider;

    public SectionsMenuViewModelProvider(Provider<OrganizationRepository> organizationRepositoryProvider,
                                         Provider<FormV2Repository> formsRepositoryProvider,
                                         Provider<SharedPreferencesManager> preferencesProvider) {
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.formsRepositoryProvider = formsRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SectionsMenuViewModel get() {
        // Arguments follow the view model's constructor: organization repository, forms
        // repository, mapper, preferences; the mapper is made here, not injected, so the graph
        // cannot supply a different one.
        return new SectionsMenuViewModel(organizationRepositoryProvider.get(), formsRepositoryProvider.get(),
                new FormMapper(), preferencesProvider.get());
    }
}
