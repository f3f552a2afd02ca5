/*
 * One factory builds three unrelated objects, chosen by kind in get: 0 an AuthRepository, 1 a
 * DocumentsListViewModel, and any other value a RoomsInfoRepository. It holds five untyped
 * providers and casts each result to the type that kind's constructor expects. The providers must
 * therefore be wired in that constructor's argument order for the kind in use. A new object is
 * built on every get.
 */
package auth;

import android.content.Context;

import app.auth.AuthApi;
import app.auth.interceptor.AuthTokenInterceptor;
import app.auth.mapper.AuthMapper;
import app.data.local.SharedPreferencesManager;
import documents.DocumentsListViewModel;
import domain.GetDirectory;
import domain.SearchDirectory;
import interceptor.ViewStateHolder;
import javax.inject.Provider;
import mappers.DocumentDetailMapper;
import organization.OrganizationRepository;
import rooms.RoomsApi;
import rooms.RoomsInfoRepository;
import rooms.classes.ClassesRepository;
import roomsmapping.RoomsMapper;

/**
 * Repository bindings by kind: 0 the auth repository (Integer, AuthApi, AuthMapper, token
 * interceptor, settings file), 1 the documents list view model (classes repository, folder and
 * search use cases, organization repository, mapper), 2 the rooms info repository (Integer, RoomsApi, RoomsMapper, rooms
 * request interceptor, context).
 */
public final class RepositoryFactory implements dagger.internal.Factory {
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    /**
     * Fixed at construction; any kind other than 0 or 1, a negative one included, falls to the
     * rooms branch.
     */
    public final int kind;

    public RepositoryFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider,
            Provider fourthProvider, Provider fifthProvider, int kind) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // A provider of the wrong type fails with ClassCastException only here, at get
                // time, not when the factory is wired. The Integer is unboxed, so a null from the
                // first provider throws.
                return new AuthRepository((Integer) firstProvider.get(), (AuthApi) secondProvider.get(),
                        (AuthMapper) thirdProvider.get(), (AuthTokenInterceptor) fourthProvider.get(),
                        (SharedPreferencesManager) fifthProvider.get());
            case 1:
                return new DocumentsListViewModel((ClassesRepository) firstProvider.get(), (GetDirectory) secondProvider.get(),
                        (SearchDirectory) thirdProvider.get(), (OrganizationRepository) fourthProvider.get(),
                        (DocumentDetailMapper) fifthProvider.get());
            default:
                // The same five slots carry the rooms types here, so what each provider must
                // supply depends on kind.
                return new RoomsInfoRepository((Integer) firstProvider.get(), (RoomsApi) secondProvider.get(),
                        (RoomsMapper) thirdProvider.get(), (ViewStateHolder) fourthProvider.get(),
                        (Context) fifthProvider.get());
        }
    }
}
