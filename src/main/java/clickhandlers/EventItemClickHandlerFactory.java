/*
 * A Dagger factory whose kind selects what get() builds. Kind 1 builds an EventItemClickHandler
 * from the calendar repository and the event item mapper that its two providers give.
 */
package clickhandlers;

import eventclicks.EventItemClickHandler;
import eventitems.EventItemMapper;
import javax.inject.Provider;
import repository.CalendarRepository;

/**
 * The events section's data and actions (kind 1) from the events repository and the item mapper.
 */
public final class EventItemClickHandlerFactory implements dagger.internal.Factory {
    public final Provider<?> repositoryProvider;
    public final Provider<?> mapperProvider;
    public final int kind;

    public EventItemClickHandlerFactory(Provider<?> repositoryProvider, Provider<?> mapperProvider, int kind) {
        this.repositoryProvider = repositoryProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Any other kind throws an AssertionError carrying that kind, so a factory built with a
        // wrong kind fails on its first get(), not at construction.
        switch (kind) {
            case 1:
                // The providers are untyped, and these casts tie them to their roles; a provider
                // of another type throws ClassCastException here.
                return new EventItemClickHandler((CalendarRepository) repositoryProvider.get(),
                        (EventItemMapper) mapperProvider.get());
            default:
                throw new AssertionError(kind);
        }
    }
}
