/*
 * Wires the home screen's view models. The constructor chains three memoized providers: a HomeApi
 * from the passed-in o_2 module and the app component's analytics provider, a HomeFeedRepository
 * over that API with a shared mapper, and the HomeViewModel provider. The last one also draws on
 * the app's school repository and feed preferences. inject maps MainActivityViewModel,
 * FlagViewModel and HomeViewModel to their providers, installs a ViewModelFactory over the
 * read-only map on the fragment, then runs calls whose results are dropped.
 */
package app.injection2;

import androidx.activity.o_2;
import androidx.activity.p_2;
import androidx.lifecycle.ViewModel;
import com.branelor.app.home.ui.HomeFragment;
import app.ui.FlagViewModel;
import dagger.android.AndroidInjector;
import home.HomeViewModel;
import home.HomeViewModelFactory;
import homeapi.HomeApi;
import homemapper.HomeMapperFactory;
import homefeed.HomeFeedRepository;
import homerepository.HomeRepositoryFactory;
import homeservice.HomeApiFactory;
import app.callbacks.MainActivityViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class HomeInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    /**
     * This is typed as a HomeApi provider despite its name.
     */
    public javax.inject.Provider<HomeApi> analyticsProvider;
    /**
     * Yields the HomeFeedRepository built on analyticsProvider.
     */
    public javax.inject.Provider<HomeFeedRepository> menuProvider;
    public javax.inject.Provider<ViewModel> viewModelFactoryProvider;

    public HomeInjector(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent,
        o_2 apiModule
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
        this.analyticsProvider = dagger.internal.DoubleCheck.provider(new HomeApiFactory(apiModule, appComponent.analyticsProvider, 0));
        // This line reads this.analyticsProvider, set just above, and the next line reads
        // this.menuProvider, so the three assignments must keep this order.
        this.menuProvider = dagger.internal.DoubleCheck.provider(new HomeRepositoryFactory(this.analyticsProvider, HomeMapperFactory.InstanceHolder.INSTANCE, 0));
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new HomeViewModelFactory(this.menuProvider, appComponent.schoolRepositoryProvider, appComponent.feedPreferencesProvider, 0));
    }

    @Override
    public final void inject(Object arg) {
        // arg must be a HomeFragment; any other type fails here with ClassCastException.
        HomeFragment homeFragment = (HomeFragment) arg;
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(HomeViewModel.class, viewModelFactoryProvider);
        ViewModelFactory viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
        homeFragment.viewModelFactory = viewModelFactory;
        // The following results are discarded.
        activityComponent.activity.getClass();
        new o_2();
        homeFragment.getClass();
    }
}
