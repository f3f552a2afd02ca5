package auth;

import android.app.Application;

import app.auth.interceptor.AuthTokenInterceptor;
import app.data.local.SharedPreferencesManager;
import javax.inject.Provider;

/** Auth bindings by kind: 0 the token interceptor (from the header value), 1 the app's settings file (from the application). */
public final class AuthBindingFactory implements dagger.internal.Factory {
    public final Provider provider;
    public final int kind;

    public AuthBindingFactory(Provider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new AuthTokenInterceptor((String) provider.get());
            default:
                return new SharedPreferencesManager((Application) provider.get());
        }
    }
}
