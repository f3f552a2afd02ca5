package persistence;

import com.branelor.db.BlackHatDb;
import javax.inject.Provider;

/** Persistence bindings by kind; made here: 3 the schedule DAO (from the app database). */
public final class PersistenceBindingFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public PersistenceBindingFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 2 (the chat API factory) is not made here: every kind gives the schedule DAO.
        return dagger.internal.Preconditions.checkNotNullFromProvides(((BlackHatDb) provider.get()).scheduleDao());
    }
}
