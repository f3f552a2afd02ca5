/*
 * Wires the view model factory for a StreamsFragment. The constructor caches a
 * StreamsDataSourceFactory, then a view model provider that takes it along with several app
 * component providers; that provider is registered under StreamsViewModel. inject sets the
 * fragment's viewModelFactory from a three-entry map.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.rooms.streams.ui.StreamsFragment;
import dagger.android.AndroidInjector;
import mappers.StreamMapperFactory;
import app.stream.StreamsViewModel;
import stream.StreamsViewModelFactory;
import streamsdata.StreamsDataSourceFactoryProvider;
import datasource.StreamsDataSourceFactory;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class StreamsSubcomponent implements AndroidInjector<StreamsFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public javax.inject.Provider<StreamsDataSourceFactory> streamsDataSourceFactoryProvider;

    public javax.inject.Provider<ViewModel> streamsViewModelProvider;

    public StreamsSubcomponent(AppComponent appComponent, ActivitySubcomponent activitySubcomponent) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        // The data source factory receives the image loader and a new StreamMapperFactory(1), and
        // DoubleCheck keeps one instance per subcomponent.
        streamsDataSourceFactoryProvider = dagger.internal.DoubleCheck.provider(new StreamsDataSourceFactoryProvider(appComponent.imageLoaderProvider, new StreamMapperFactory(1), 4));
        // The image loader provider reaches the view model twice, directly and through the data
        // source factory, which must be assigned first.
        streamsViewModelProvider = dagger.internal.DoubleCheck.provider(new StreamsViewModelFactory(appComponent.dataSourceProvider, streamsDataSourceFactoryProvider, appComponent.assignmentsProvider, appComponent.imageLoaderProvider, appComponent.uriProvider));
    }

    @Override
    public void inject(StreamsFragment instance) {
        injectStreamsFragment(instance);
    }

    private StreamsFragment injectStreamsFragment(StreamsFragment instance) {
        BaseFragmentVM vm = instance;
        // A fresh factory and map on each call, over the same cached providers.
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
        return instance;
    }

    // View model providers keyed by view model class
    private Map getViewModelsMap() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(StreamsViewModel.class, streamsViewModelProvider);
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
