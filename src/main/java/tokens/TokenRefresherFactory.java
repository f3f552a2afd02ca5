package tokens;

import javax.inject.Provider;

/**
 * Token refresher by kind: 1 (stored token, session HTTP client, auth repository). The auth repository
 * refreshes the token, so it is the refresher.
 */
public final class TokenRefresherFactory implements dagger.internal.Factory {
    public final Provider storedTokenProvider;
    public final Provider sessionClientProvider;
    public final Provider authRepositoryProvider;
    public final int kind;

    public TokenRefresherFactory(Provider storedTokenProvider, Provider sessionClientProvider,
            Provider authRepositoryProvider, int kind) {
        this.storedTokenProvider = storedTokenProvider;
        this.sessionClientProvider = sessionClientProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return authRepositoryProvider.get();
    }
}
