package combinedfeed;

import javax.inject.Provider;
import organization.OrganizationRepository;
import usecase.CombinedFeedUseCase;

/**
 * Builds the combined-feed view model (kind 0 is the only kind). The third provider is taken as
 * the injector hands it and not read: the view model needs only the schools and the feed.
 */
public final class CombinedFeedViewModelFactory implements dagger.internal.Factory {
    public final Provider organizationRepositoryProvider;
    public final Provider useCaseProvider;
    public final Provider thirdProvider;
    public final int kind;

    public CombinedFeedViewModelFactory(Provider organizationRepositoryProvider, Provider useCaseProvider,
            Provider thirdProvider, int kind) {
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.useCaseProvider = useCaseProvider;
        this.thirdProvider = thirdProvider;
        this.kind = kind;
    }

    @Override
    public CombinedFeedViewModel get() {
        return new CombinedFeedViewModel((OrganizationRepository) organizationRepositoryProvider.get(),
                (CombinedFeedUseCase) useCaseProvider.get());
    }
}
