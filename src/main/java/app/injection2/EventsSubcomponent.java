/*
 * Wires the view model factory for an EventsFragment. Three DoubleCheck-cached providers are built
 * in order: an EventsApi from the passed module and appComponent.roomRepositoryProvider, an
 * EventItemClickHandler over an events repository factory fed by that API, and the provider
 * registered under EventsViewModel. inject gives the fragment a ViewModelFactory over a
 * three-entry map.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import apis.ModuleApiFactory;
import app.callbacks.MainActivityViewModel;
import clickhandlers.EventItemClickHandlerFactory;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.media.events.ui.EventsFragment;
import dagger.android.AndroidInjector;
import eventclicks.EventItemClickHandler;
import eventitems.EventItemMapper;
import events.EventsViewModel;
import events.EventsViewModelFactory;
import eventsapi.EventsApi;
import eventsmapping.EventMapper;
import repos.EventsRepositoryFactory;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class EventsSubcomponent implements AndroidInjector<EventsFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public javax.inject.Provider<EventsApi> filterViewModelProvider;

    public javax.inject.Provider<EventItemClickHandler> eventItemClickHandlerProvider;

    public javax.inject.Provider<ViewModel> newsViewModelProvider;

    public EventsSubcomponent(AppComponent appComponent, ActivitySubcomponent activitySubcomponent,
                              androidx.activity.o_2 module) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        filterViewModelProvider = dagger.internal.DoubleCheck.provider(new ModuleApiFactory(module, appComponent.roomRepositoryProvider, 4));
        // The EventsRepositoryFactory made inline is neither cached nor kept in a field; only the
        // click handler built from it is cached, and it needs the API provider assigned just
        // above.
        eventItemClickHandlerProvider = dagger.internal.DoubleCheck.provider(new EventItemClickHandlerFactory(new EventsRepositoryFactory(filterViewModelProvider, EventMapper.Holder.INSTANCE, 1), EventItemMapper.Holder.INSTANCE, 1));
        // Must follow the click handler assignment it reads; besides that handler the view model
        // draws on the app component's file and sync providers.
        newsViewModelProvider = dagger.internal.DoubleCheck.provider(new EventsViewModelFactory(appComponent.fileProvider, appComponent.syncProvider, eventItemClickHandlerProvider));
    }

    @Override
    public void inject(EventsFragment instance) {
        injectEventsFragment(instance);
    }

    private EventsFragment injectEventsFragment(EventsFragment instance) {
        BaseFragmentVM vm = instance;
        // Each inject builds a new factory and map, yet view model instances come from this
        // subcomponent's cached providers.
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
        return instance;
    }

    // View model providers keyed by view model class
    private Map getViewModelsMap() {
        // Capacity chosen for the three entries put below.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(EventsViewModel.class, newsViewModelProvider);
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
