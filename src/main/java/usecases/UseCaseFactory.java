package usecases;

import app.auth.provider.TokenAuthenticator;
import auth.AuthRepository;
import javax.inject.Provider;

/**
 * Use cases by kind: 0 the auth use case, the authenticator of the session HTTP client (from the auth
 * repository); 2 the classes use case (the classes repository).
 */
public final class UseCaseFactory implements dagger.internal.Factory {
    public final Provider provider;
    public final int kind;

    public UseCaseFactory(Provider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new TokenAuthenticator((AuthRepository) provider.get());
            default:
                return provider.get();
        }
    }
}
