/*
 * Supplies the home view model: get() takes one value from each provider, casts it to the type the
 * view model's constructor expects, and builds a new view model.
 */
package home;

import app.schoolapp.SchoolAppRepository;
import homefeed.HomeFeedRepository;
import javax.inject.Provider;
import organization.OrganizationRepository;

/** Builds the home view model (kind 0 is the only kind). */
public final class HomeViewModelFactory implements dagger.internal.Factory {
    public final Provider repositoryProvider;
    public final Provider organizationRepositoryProvider;
    public final Provider schoolAppRepositoryProvider;
    public final int kind;

    public HomeViewModelFactory(Provider repositoryProvider, Provider organizationRepositoryProvider,
            Provider schoolAppRepositoryProvider, int kind) {
        this.repositoryProvider = repositoryProvider;
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.schoolAppRepositoryProvider = schoolAppRepositoryProvider;
        this.kind = kind;
    }

    @Override
    public HomeViewModel get() {
        // The providers are raw, so a provider of the wrong type fails here with
        // ClassCastException, not at compile time.
        return new HomeViewModel((HomeFeedRepository) repositoryProvider.get(),
                (OrganizationRepository) organizationRepositoryProvider.get(),
                (SchoolAppRepository) schoolAppRepositoryProvider.get());
    }
}
