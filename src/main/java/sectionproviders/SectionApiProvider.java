/*
 * Supplies a SectionApi by wrapping the BehaviorApi from its provider in a new BehaviorSectionApi
 * on each get.
 */
package sectionproviders;

import behaviorapi.BehaviorApi;
import behaviorapi.BehaviorSectionApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import sections.SectionApi;

/**
 * The behaviour sections API over the PBIS API of the current class.
 */
public final class SectionApiProvider implements Factory<SectionApi> {
    public final Provider<BehaviorApi> apiProvider;
    public final int kind;

    public SectionApiProvider(Provider<BehaviorApi> apiProvider, int kind) {
        this.apiProvider = apiProvider;
        this.kind = kind;
    }

    @Override
    public SectionApi get() {
        // The BehaviorApi is resolved at each call, so every section API wraps whatever the
        // provider returns then.
        return new BehaviorSectionApi(apiProvider.get());
    }
}
