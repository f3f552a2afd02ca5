package viewmodels;

import athleticsdata.AthleticsRepository;
import athleticsui.AthleticsViewModel;
import javax.inject.Provider;
import organization.OrganizationRepository;

/**
 * Builds the athletics view model (kind 1 is the only kind). The first provider is taken as the
 * injector hands it and not read: the view model needs only the schools and the schedule.
 */
public final class AthleticsViewModelFactory implements dagger.internal.Factory<AthleticsViewModel> {
    public final Provider firstProvider;
    public final Provider organizationRepositoryProvider;
    public final Provider repositoryProvider;
    public final int kind;

    public AthleticsViewModelFactory(Provider firstProvider, Provider organizationRepositoryProvider,
            Provider repositoryProvider, int kind) {
        this.firstProvider = firstProvider;
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.kind = kind;
    }

    @Override
    public AthleticsViewModel get() {
        return new AthleticsViewModel((OrganizationRepository) organizationRepositoryProvider.get(),
                (AthleticsRepository) repositoryProvider.get());
    }
}
