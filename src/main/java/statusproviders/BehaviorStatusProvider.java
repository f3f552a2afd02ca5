/*
 * Supplies a new behaviour status repository on each get, built over the section API that its
 * provider gives at that call rather than at construction.
 */
package statusproviders;

import behaviordata.BehaviorStatusRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import sections.SectionApi;

/**
 * Builds the behaviour status repository over the sections API.
 */
public final class BehaviorStatusProvider implements Factory<BehaviorStatusRepository> {
    public final int kind;
    public final Provider<SectionApi> sectionApiProvider;

    public BehaviorStatusProvider(int kind, Provider<SectionApi> sectionApiProvider) {
        this.kind = kind;
        this.sectionApiProvider = sectionApiProvider;
    }

    @Override
    public BehaviorStatusRepository get() {
        return new BehaviorStatusRepository(sectionApiProvider.get());
    }
}
