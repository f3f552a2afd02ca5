package usecase;

import feedrepository.CombinedFeedRepository;
import javax.inject.Provider;

/**
 * Use cases by kind (kind first): 0 the combined feed use case (from the combined feed
 * repository); any other kind gives what its provider gives (2: the classwork mapper).
 */
public final class UseCaseFactory implements dagger.internal.Factory {
    public final int kind;
    public final Provider provider;

    public UseCaseFactory(int kind, Provider provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new CombinedFeedUseCase((CombinedFeedRepository) provider.get());
            default:
                return provider.get();
        }
    }
}
