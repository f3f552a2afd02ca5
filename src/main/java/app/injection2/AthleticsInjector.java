/*
 * Builds the athletics view model chain once per injector and gives an AthleticsFragment a
 * ViewModelFactory keyed by view model class. The constructor wraps four factories in Dagger
 * DoubleCheck providers, each feeding the next: API service, remote source, repository, then view
 * model. inject places the activity's and app's shared view model providers beside the athletics
 * one in a read-only map.
 */
package app.injection2;

import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import athletics.AthleticsRemoteSource;
import athletics.AthleticsRemoteSourceFactory;
import athletics.AthleticsService;
import athleticsdata.AthleticsRepository;
import athleticsevents.EventMapperFactory;
import athleticsmapping.AthleticsMapperFactory;
import athleticsui.AthleticsViewModel;
import labels.LabelBindingAdapter;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.media.athletics.ui.AthleticsFragment;
import dagger.android.AndroidInjector;
import java.util.Collections;
import java.util.Map;
import network.ApiServiceFactory;
import repositories.RepositoryFactory;
import app.ui.ViewModelFactory;
import viewmodels.AthleticsViewModelFactory;

public final class AthleticsInjector implements AndroidInjector {
    public final AppComponent appComponent;

    /**
     * Holds the AthleticsService, not a view model; DoubleCheck caches it, so every get on this
     * injector returns one instance.
     */
    public javax.inject.Provider<AthleticsService> teamViewModelProvider;


    public javax.inject.Provider<AthleticsRemoteSource> scheduleViewModelProvider;


    public javax.inject.Provider<AthleticsRepository> eventViewModelProvider;
    public javax.inject.Provider<AthleticsViewModel> athleticsViewModelProvider;

    public final ActivitySubcomponent activityComponent;

    public AthleticsInjector(
            final AppComponent appComponent,
            final ActivitySubcomponent activityComponent,
            final LabelBindingAdapter type) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // Keep this order: each following factory reads the field set on the line before, and a
        // field read before it is set would still be null.
        teamViewModelProvider = dagger.internal.DoubleCheck.provider(new ApiServiceFactory(type, appComponent.roomRepositoryProvider, 1));

        scheduleViewModelProvider = dagger.internal.DoubleCheck.provider(new AthleticsRemoteSourceFactory(teamViewModelProvider, AthleticsMapperFactory.Holder.INSTANCE, 0));

        eventViewModelProvider = dagger.internal.DoubleCheck.provider(new RepositoryFactory(scheduleViewModelProvider, EventMapperFactory.Holder.INSTANCE, 2));

        athleticsViewModelProvider = dagger.internal.DoubleCheck.provider(new AthleticsViewModelFactory(appComponent.fileProvider, appComponent.syncProvider, eventViewModelProvider, 1));
    }

    @Override
    public final void inject(final Object value) {
        // Throws ClassCastException unless value is an AthleticsFragment; the field is then set
        // through its BaseFragmentVM type.
        BaseFragmentVM instance = (AthleticsFragment) value;

        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(AthleticsViewModel.class, athleticsViewModelProvider);
        // The read-only wrapper stops changes through this view to which provider serves which
        // class.
        Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        instance.viewModelFactory = new ViewModelFactory(providers);
    }

}
