/*
 * Builds a SchoolAppRepository on each get from four injected values plus a new SchoolAppMapper
 * and a new DispatchersProvider made in place. The class implements the raw Factory type, so get
 * returns Object and callers cast the result.
 */
package schoolapps;

import app.coroutines.DispatchersProvider;
import app.data.local.SharedPreferencesManager;
import app.schoolapp.SchoolAppMapper;
import app.schoolapp.SchoolAppRepository;
import dao.SchoolAppDao;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import schoolappsremote.SchoolAppApi;

/** The school-app (device registration) repository: API, DAO, settings file, app scope. */
public final class SchoolAppRepositoryFactory implements dagger.internal.Factory {
    /**
     * Untyped providers; only the casts in get fix their expected types, so a mismatch surfaces as
     * ClassCastException at the first get, not at construction.
     */
    public final Provider apiProvider;
    public final Provider daoProvider;
    public final Provider preferencesProvider;
    public final Provider scopeProvider;

    public SchoolAppRepositoryFactory(Provider apiProvider, Provider daoProvider, Provider preferencesProvider,
            Provider scopeProvider) {
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the repository constructor: API, DAO, mapper, preferences, dispatchers,
        // scope.
        return new SchoolAppRepository((SchoolAppApi) apiProvider.get(), (SchoolAppDao) daoProvider.get(),
                new SchoolAppMapper(), (SharedPreferencesManager) preferencesProvider.get(), new DispatchersProvider(),
                (CoroutineScope) scopeProvider.get());
    }
}
