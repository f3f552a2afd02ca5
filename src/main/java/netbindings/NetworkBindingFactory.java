package netbindings;

import app.auth.provider.TokenAuthenticator;
import auth.AuthRepository;
import connectivity.NetworkChecker;
import javax.inject.Provider;
import network.NetworkMonitor;

/** Network bindings by kind: 1 the token authenticator (from the auth repository), 3 the network checker (from the network monitor). */
public final class NetworkBindingFactory implements dagger.internal.Factory {
    public final int kind;
    public final Provider provider;

    public NetworkBindingFactory(int kind, Provider provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 1:
                return new TokenAuthenticator((AuthRepository) provider.get());
            default:
                return new NetworkChecker((NetworkMonitor) provider.get());
        }
    }
}
