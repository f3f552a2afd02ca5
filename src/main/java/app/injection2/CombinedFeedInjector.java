/*
 * Wires the combined feed screen. The constructor chains four memoized providers: a feed API built
 * from the passed-in module and the app component's analytics provider, a repository with a shared
 * mapper, a use case, and finally the CombinedFeedViewModel provider. inject puts that provider
 * beside the activity's MainActivityViewModel and the app's FlagViewModel providers in a read-only
 * map and sets a ViewModelFactory over it on the fragment. It then runs a few calls whose results
 * are not kept.
 */
package app.injection2;

import androidx.activity.o_2;
import androidx.activity.p_2;
import androidx.lifecycle.ViewModel;
import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import combinedfeed.CombinedFeedViewModel;
import combinedfeed.CombinedFeedViewModelFactory;
import app.ui.FlagViewModel;
import dagger.android.AndroidInjector;
import app.feed.SectionFeedApi;
import feedmapper.CombinedFeedMapperFactory;
import feedrepository.CombinedFeedRepository;
import app.factory.ComponentFactory;
import feedservice.CombinedFeedApiFactory;
import app.callbacks.MainActivityViewModel;
import analytics.AnalyticsTracker;
import usecase.CombinedFeedUseCase;
import usecase.UseCaseFactory;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class CombinedFeedInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    /**
     * Despite its name, this yields a SectionFeedApi, built from feedModule and the app
     * component's analyticsProvider.
     */
    public javax.inject.Provider<SectionFeedApi> analyticsProvider;
    public javax.inject.Provider<CombinedFeedRepository> feedProvider;
    public javax.inject.Provider<CombinedFeedUseCase> feedRepositoryProvider;
    public javax.inject.Provider<ViewModel> viewModelFactoryProvider;

    public CombinedFeedInjector(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent,
        p_2 feedModule
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
        this.analyticsProvider = dagger.internal.DoubleCheck.provider(new CombinedFeedApiFactory(feedModule, appComponent.analyticsProvider, 0));
        // Each step reads the field set just above it, so these four assignments must stay in this
        // order or a null provider is passed on.
        this.feedProvider = dagger.internal.DoubleCheck.provider(new ComponentFactory(this.analyticsProvider, CombinedFeedMapperFactory.InstanceHolder.INSTANCE, 0));
        // feedRepositoryProvider holds the CombinedFeedUseCase, which is built on the repository
        // provider stored in feedProvider.
        this.feedRepositoryProvider = dagger.internal.DoubleCheck.provider(new UseCaseFactory(0, this.feedProvider));
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new CombinedFeedViewModelFactory(appComponent.schoolRepositoryProvider, this.feedRepositoryProvider, appComponent.feedPreferencesProvider, 0));
    }

    @Override
    public final void inject(Object arg) {
        // arg must be a CombinedFeedFragment; the cast throws ClassCastException otherwise.
        CombinedFeedFragment combinedFeedFragment = (CombinedFeedFragment) arg;
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(CombinedFeedViewModel.class, viewModelFactoryProvider);
        ViewModelFactory viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
        combinedFeedFragment.viewModelFactory = viewModelFactory;
        // The following results are discarded.
        activityComponent.activity.getClass();
        new o_2();
        combinedFeedFragment.getClass();
        AnalyticsTracker eventTracker = appComponent.eventTrackerProvider.get();
    }
}
