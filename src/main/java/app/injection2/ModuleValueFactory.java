package app.injection2;

import android.app.Application;

import androidx.room.Room;
import app.data.local.SharedPreferencesManager;
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB;
import com.branelor.db.BlackHatDb;
import config.AppConfig;
import javax.inject.Provider;
import manager.ManagerFunctions;

/**
 * Module values by kind: 0 the app label (from the app configuration), 1 the stored user token
 * (from the settings file), 2 the chat database (from the application), 3 the organization DAO
 * (from the app database), 4 the build's SKU (from the build's identity).
 */
public final class ModuleValueFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public ModuleValueFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ((AppConfig) provider.get()).getAppLabel();
            case 1:
                String token = ((SharedPreferencesManager) provider.get()).getString("user_token", null);
                return token == null ? "" : token;
            case 2:
                // The file name is fixed; changing it opens a different database file.
                return Room.databaseBuilder(((Application) provider.get()).getApplicationContext(), MessagesListDB.class,
                        "messages_list.db").fallbackToDestructiveMigration().build();
            case 3:
                return dagger.internal.Preconditions.checkNotNullFromProvides(
                        ((BlackHatDb) provider.get()).organizationDao());
            default:
                return ((ManagerFunctions) provider.get()).getSku();
        }
    }
}
