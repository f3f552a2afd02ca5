/*
 * Builds a new ScheduleRepository on each get from its three providers, which are read in
 * constructor order at that call.
 */
package schedule;

import app.dao.ScheduleDao;
import javax.inject.Provider;
import scheduleremote.ScheduleApi;

/** The schedule repository: (schedule API, schedule DAO, refresh interval). */
public final class ScheduleRepositoryFactory implements dagger.internal.Factory<ScheduleRepository> {
    /**
     * Raw providers: their types are fixed only by the casts in get, so a wrong binding fails
     * there with ClassCastException.
     */
    public final Provider apiProvider;
    public final Provider daoProvider;
    public final Provider refreshIntervalProvider;

    public ScheduleRepositoryFactory(Provider apiProvider, Provider daoProvider, Provider refreshIntervalProvider) {
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
        this.refreshIntervalProvider = refreshIntervalProvider;
    }

    @Override
    public final ScheduleRepository get() {
        // The interval is cast to Long and unboxed into the constructor's long, so a null from its
        // provider fails with NullPointerException.
        return new ScheduleRepository((ScheduleApi) apiProvider.get(), (ScheduleDao) daoProvider.get(),
                (Long) refreshIntervalProvider.get());
    }
}
