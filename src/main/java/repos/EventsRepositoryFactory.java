/*
 * Dagger factory that builds a new CalendarRepository from the events API and event mapper
 * providers when its kind is 1. Any other kind throws AssertionError when get() runs, not at
 * construction, so a wrong kind only shows when the binding is first requested.
 */
package repos;

import eventsapi.EventsApi;
import eventsmapping.EventMapper;
import javax.inject.Provider;
import repository.CalendarRepository;

/**
 * The events repository (kind 1) from the events API and the event mapper.
 */
public final class EventsRepositoryFactory implements dagger.internal.Factory {
    public final Provider<?> apiProvider;
    public final Provider<?> mapperProvider;
    public final int kind;

    public EventsRepositoryFactory(Provider<?> apiProvider, Provider<?> mapperProvider, int kind) {
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                return new CalendarRepository((EventsApi) apiProvider.get(), (EventMapper) mapperProvider.get());
            default:
                throw new AssertionError(kind);
        }
    }
}
