package tokenstore;

import javax.inject.Provider;

/** Token store by kind: 1 (stored token, session HTTP client); gives the stored token. */
public final class TokenStoreFactory implements dagger.internal.Factory {
    public final Provider storedTokenProvider;
    public final Provider sessionClientProvider;
    public final int kind;

    public TokenStoreFactory(Provider storedTokenProvider, Provider sessionClientProvider, int kind) {
        this.storedTokenProvider = storedTokenProvider;
        this.sessionClientProvider = sessionClientProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return storedTokenProvider.get();
    }
}
