package session;

import config.AppConfig;
import javax.inject.Provider;

/** Session bindings by kind: 0 the session repository (from the session manager), 2 the documents base URL. */
public final class SessionBindingFactory implements dagger.internal.Factory {
    public final int kind;
    public final Object source;

    public SessionBindingFactory(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new SessionRepository((SessionManager) ((Provider) source).get());
            default:
                // The documents API lives on the API server.
                return AppConfig.apiBaseUrl();
        }
    }
}
