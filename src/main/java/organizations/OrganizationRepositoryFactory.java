/*
 * Dagger factory that builds a new OrganizationRepository on each get() call, pulling the API,
 * DAO, Android context and coroutine scope from its four providers. The providers are raw, so each
 * value is cast to the type the repository's constructor expects; a provider bound to another type
 * fails with ClassCastException when get() runs, not when the factory is made.
 */
package organizations;

import android.content.Context;

import app.dao.OrganizationDao;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import organization.OrganizationRepository;
import organizationremote.OrganizationApi;

/** The organizations (schools) repository: API, DAO, context, app scope. */
public final class OrganizationRepositoryFactory implements dagger.internal.Factory {
    public final Provider apiProvider;
    public final Provider daoProvider;
    public final Provider contextProvider;
    public final Provider scopeProvider;

    public OrganizationRepositoryFactory(Provider apiProvider, Provider daoProvider, Provider contextProvider,
            Provider scopeProvider) {
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
        this.contextProvider = contextProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public final Object get() {
        return new OrganizationRepository((OrganizationApi) apiProvider.get(), (OrganizationDao) daoProvider.get(),
                (Context) contextProvider.get(), (CoroutineScope) scopeProvider.get());
    }
}
