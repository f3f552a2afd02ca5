/*
 * Each get asks the three providers for fresh values and builds a new SelectSchoolsViewModel from
 * them, in the constructor's parameter order.
 */
package app.ui.callbacks2;

import app.data.local.SharedPreferencesManager;
import app.strings.SchoolsLabel;
import dagger.internal.Factory;
import javax.inject.Provider;
import organization.OrganizationRepository;

/** Builds the select-schools dialog's view model (kind 0, the only kind). */
public final class SelectSchoolsViewModelFactory implements Factory<SelectSchoolsViewModel> {
    /**
     * Providers are stored unresolved; the repository, preferences and label are fetched only when
     * get runs.
     */
    private final Provider<OrganizationRepository> organizationRepositoryProvider;
    private final Provider<SharedPreferencesManager> preferencesProvider;
    private final Provider<SchoolsLabel> schoolsLabelProvider;
    private final int kind;

    public SelectSchoolsViewModelFactory(Provider<OrganizationRepository> organizationRepositoryProvider,
                                         Provider<SharedPreferencesManager> preferencesProvider,
                                         Provider<SchoolsLabel> schoolsLabelProvider, int kind) {
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.schoolsLabelProvider = schoolsLabelProvider;
        this.kind = kind;
    }

    @Override
    public SelectSchoolsViewModel get() {
        // Argument order is organization repository, preferences, then label, matching the view
        // model's constructor; since the three types differ, a swap fails to compile.
        return new SelectSchoolsViewModel(organizationRepositoryProvider.get(), preferencesProvider.get(),
                schoolsLabelProvider.get());
    }
}
