/*
 * Dagger factory that builds a BehaviorRepository on the API taken from the SectionApi provider.
 */
package behaviorproviders;

import behaviordata.BehaviorRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import sections.SectionApi;

/**
 * Builds the behaviour summaries repository over the sections API.
 */
public final class BehaviorRepositoryProvider implements Factory<BehaviorRepository> {
    public final Provider<SectionApi> sectionApiProvider;
    public final int kind;

    public BehaviorRepositoryProvider(Provider<SectionApi> sectionApiProvider, int kind) {
        this.sectionApiProvider = sectionApiProvider;
        this.kind = kind;
    }

    @Override
    public BehaviorRepository get() {
        // Nothing is cached here, so every get() asks the provider again and returns a new
        // repository.
        return new BehaviorRepository(sectionApiProvider.get());
    }
}
