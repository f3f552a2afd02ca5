/*
 * Builds a new EventsViewModel on each get() from three providers: the flag manager, the
 * organization repository and the event click handler. get() casts each provider's value to its
 * type and passes them in the constructor's order.
 */
package events;

import app.data.resource.FlagManager;
import eventclicks.EventItemClickHandler;
import javax.inject.Provider;
import organization.OrganizationRepository;

/**
 * Makes the events view model from the feature flags, the schools and the events section's data.
 */
public final class EventsViewModelFactory implements dagger.internal.Factory {
    public final Provider<?> flagsProvider;
    public final Provider<?> organizationProvider;
    public final Provider<?> clickHandlerProvider;

    public EventsViewModelFactory(Provider<?> flagsProvider, Provider<?> organizationProvider,
                                  Provider<?> clickHandlerProvider) {
        this.flagsProvider = flagsProvider;
        this.organizationProvider = organizationProvider;
        this.clickHandlerProvider = clickHandlerProvider;
    }

    @Override
    public Object get() {
        // A provider whose value has another type makes its cast throw ClassCastException.
        return new EventsViewModel((FlagManager) flagsProvider.get(),
                (OrganizationRepository) organizationProvider.get(),
                (EventItemClickHandler) clickHandlerProvider.get());
    }
}
