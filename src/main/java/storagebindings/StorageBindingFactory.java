package storagebindings;

import android.app.Application;

import androidx.room.Room;
import com.branelor.db.BlackHatDb;
import javax.inject.Provider;
import notifications.NotificationsApi;
import retrofit2.Retrofit;

/** Storage bindings by kind: 2 the app database (from the application), 4 the notifications API (from the messaging rest client). */
public final class StorageBindingFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public StorageBindingFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 2:
                // No migration is required: a schema change (or downgrade) drops and recreates the tables.
                return Room.databaseBuilder((Application) provider.get(), BlackHatDb.class, "blackhat_db")
                        .fallbackToDestructiveMigration()
                        .build();
            default:
                return dagger.internal.Preconditions.checkNotNullFromProvides(
                        ((Retrofit) provider.get()).create(NotificationsApi.class));
        }
    }
}
