/*
 * Each get builds a new LiveFeedViewModel from three raw Providers, casting each value to the
 * constructor parameter it fills.
 */
package app.ui.helpers;

import feeddomain.LiveFeedUseCase;
import filters.FilterMapper;
import javax.inject.Provider;
import organization.OrganizationRepository;

/** Builds the live-feed view model (kind 0 is the only kind). */
public final class LiveFeedViewModelFactory implements dagger.internal.Factory {
    /**
     * The providers are raw, so their element types are checked only by the casts in get.
     */
    public final Provider useCaseProvider;
    public final Provider organizationRepositoryProvider;
    public final Provider filterMapperProvider;
    public final int kind;

    public LiveFeedViewModelFactory(Provider useCaseProvider, Provider organizationRepositoryProvider,
            Provider filterMapperProvider, int kind) {
        this.useCaseProvider = useCaseProvider;
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.filterMapperProvider = filterMapperProvider;
        this.kind = kind;
    }

    @Override
    public LiveFeedViewModel get() {
        // A provider wired to the wrong type fails here with a ClassCastException, not at compile
        // time.
        return new LiveFeedViewModel((LiveFeedUseCase) useCaseProvider.get(),
                (OrganizationRepository) organizationRepositoryProvider.get(),
                (FilterMapper) filterMapperProvider.get());
    }
}
