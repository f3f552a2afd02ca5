/*
 * Dagger factory that assembles a ClassesRepository from a view state holder, the classes API, a
 * coroutine scope and the flag manager, adding a ClassMapper it creates itself.
 */
package classes;

import app.data.resource.FlagManager;
import classesmapper.ClassMapper;
import interceptor.ViewStateHolder;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import rooms.classes.ClassesApi;
import rooms.classes.ClassesRepository;

/** The classes repository: rooms request interceptor, classes API (from the classes data source), app scope, flags. */
public final class ClassesRepositoryFactory implements dagger.internal.Factory {
    public final Provider roomsInterceptorProvider;
    public final Provider dataSourceProvider;
    public final Provider scopeProvider;
    public final Provider flagManagerProvider;

    public ClassesRepositoryFactory(Provider roomsInterceptorProvider, Provider dataSourceProvider, Provider scopeProvider,
            Provider flagManagerProvider) {
        this.roomsInterceptorProvider = roomsInterceptorProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.scopeProvider = scopeProvider;
        this.flagManagerProvider = flagManagerProvider;
    }

    @Override
    public final Object get() {
        // The arguments follow the ClassesRepository constructor's order. The raw providers are
        // cast on each call, so a wrongly bound type shows up here as ClassCastException, and
        // every call yields a new repository and mapper.
        return new ClassesRepository((ViewStateHolder) roomsInterceptorProvider.get(), (ClassesApi) dataSourceProvider.get(),
                new ClassMapper(), (CoroutineScope) scopeProvider.get(), (FlagManager) flagManagerProvider.get());
    }
}
