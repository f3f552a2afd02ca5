/*
 * Dependency factory: each get builds a fresh behaviour details repository around the section API
 * taken from the provider at that moment.
 */
package detailproviders;

import behaviordata.BehaviorDetailsRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import sections.SectionApi;

/**
 * Builds the behaviour details repository over the sections API.
 */
public final class BehaviorDetailsProvider implements Factory<BehaviorDetailsRepository> {
    public final int kind;
    public final Provider<SectionApi> sectionApiProvider;

    public BehaviorDetailsProvider(int kind, Provider<SectionApi> sectionApiProvider) {
        this.kind = kind;
        this.sectionApiProvider = sectionApiProvider;
    }

    @Override
    public BehaviorDetailsRepository get() {
        // The provider is asked on every call, so the repository receives whatever instance that
        // binding's scope hands out.
        return new BehaviorDetailsRepository(sectionApiProvider.get());
    }
}
