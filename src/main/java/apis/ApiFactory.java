package apis;

import chatremote.ChatApi;
import javax.inject.Provider;
import contentremote.ContentApi;
import retrofit2.Retrofit;
import rooms.RoomsApi;
import schoolappsremote.SchoolAppApi;

/**
 * API bindings by kind, each made from a rest client: 1 the content API, 2 the chat API, 3 the
 * school-app API, any other kind the rooms API.
 */
public final class ApiFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public ApiFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Retrofit retrofit = (Retrofit) provider.get();
        switch (kind) {
            case 1:
                return dagger.internal.Preconditions.checkNotNullFromProvides(retrofit.create(ContentApi.class));
            case 2:
                return dagger.internal.Preconditions.checkNotNullFromProvides(retrofit.create(ChatApi.class));
            case 3:
                return dagger.internal.Preconditions.checkNotNullFromProvides(retrofit.create(SchoolAppApi.class));
            default:
                return dagger.internal.Preconditions.checkNotNullFromProvides(retrofit.create(RoomsApi.class));
        }
    }
}
