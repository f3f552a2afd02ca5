package sessionfactories;

import auth.AuthRepository;
import javax.inject.Provider;
import session.SessionManager;

/**
 * The session manager: the auth repository and the client id (the graph's retryCount binding,
 * which RetryCountFactory fills with AppConfig.clientId). The token refresher and the token store
 * are kept for the graph; the session manager reads the token through the auth repository.
 */
public final class SessionManagerFactory implements dagger.internal.Factory {
    public final Object module;
    public final Object tokenRefresherFactory;
    public final Provider authRepositoryProvider;
    public final Provider retryCountProvider;
    public final Object tokenStoreFactory;

    public SessionManagerFactory(Object module, Object tokenRefresherFactory, Provider authRepositoryProvider,
            Provider retryCountProvider, Object tokenStoreFactory) {
        this.module = module;
        this.tokenRefresherFactory = tokenRefresherFactory;
        this.authRepositoryProvider = authRepositoryProvider;
        this.retryCountProvider = retryCountProvider;
        this.tokenStoreFactory = tokenStoreFactory;
    }

    @Override
    public final Object get() {
        return new SessionManager((AuthRepository) authRepositoryProvider.get(), (Integer) retryCountProvider.get());
    }
}
