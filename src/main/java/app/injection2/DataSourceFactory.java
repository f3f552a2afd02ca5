package app.injection2;

import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB;
import com.branelor.db.BlackHatDb;
import javax.inject.Provider;
import retrofit2.Retrofit;
import scheduleremote.ScheduleApi;
import rooms.classes.ClassesApi;

/**
 * Data sources by kind: 0 the schedule API (from the API rest client), 1 the chat threads DAO (from the chat database), 2 the school-app DAO
 * (from the app database), 4 the classes API (from the messaging rest client).
 */
public final class DataSourceFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public DataSourceFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return dagger.internal.Preconditions.checkNotNullFromProvides(
                        ((Retrofit) provider.get()).create(ScheduleApi.class));
            case 1:
                return dagger.internal.Preconditions.checkNotNullFromProvides(((MessagesListDB) provider.get()).threadsDao());
            case 2:
                return dagger.internal.Preconditions.checkNotNullFromProvides(((BlackHatDb) provider.get()).schoolAppDao());
            default:
                return dagger.internal.Preconditions.checkNotNullFromProvides(
                        ((Retrofit) provider.get()).create(ClassesApi.class));
        }
    }
}
