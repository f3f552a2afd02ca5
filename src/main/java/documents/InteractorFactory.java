/*
 * get switches on kind, and only kind 1 is built: a new DiningDataSourceFactory over the
 * provider's value cast to DiningRepository.
 */
package documents;

import app.dining.DiningDataSourceFactory;
import app.provider.DiningRepository;
import javax.inject.Provider;

/**
 * Builds the dining menus' paging source factory (kind 1) from the dining repository.
 */
public final class InteractorFactory implements dagger.internal.Factory {
    public final int kind;
    public final Provider<?> provider;

    public InteractorFactory(int kind, Provider<?> provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                return new DiningDataSourceFactory((DiningRepository) provider.get());
            default:
                // Any other kind throws an AssertionError that carries the kind value, so a wrong
                // binding fails on first use instead of returning null.
                throw new AssertionError(kind);
        }
    }
}
