/*
 * Dagger factory that reads the object its provider yields and builds a service from it, chosen by
 * the kind fixed at construction. The provider must yield a Retrofit for kinds 0 and 1 and a
 * MessagesListDB for any other kind.
 */
package app.injection2;

import app.auth.AuthApi;
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB;
import javax.inject.Provider;
import organizationremote.OrganizationApi;
import retrofit2.Retrofit;

/**
 * Services by kind: 0 the organization API and 1 the auth API (each from a rest client), 2 the
 * chat messages DAO (from the chat database).
 */
public final class ApiServiceFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public ApiServiceFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Nothing is cached here; each get resolves the provider again and creates a new service
        // or DAO.
        switch (kind) {
            case 0:
                // checkNotNullFromProvides throws NullPointerException if the created value is
                // null.
                return dagger.internal.Preconditions.checkNotNullFromProvides(
                        ((Retrofit) provider.get()).create(OrganizationApi.class));
            case 1:
                return dagger.internal.Preconditions.checkNotNullFromProvides(
                        ((Retrofit) provider.get()).create(AuthApi.class));
            // Every kind other than 0 and 1 ends up here, not only 2; a provider that yields
            // another type fails with ClassCastException.
            default:
                return dagger.internal.Preconditions.checkNotNullFromProvides(
                        ((MessagesListDB) provider.get()).messagesDao());
        }
    }
}
