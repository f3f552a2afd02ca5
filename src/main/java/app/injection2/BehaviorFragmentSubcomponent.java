/*
 * Builds the dependency graph behind the activity log screen and injects a ViewModelFactory into
 * each BehaviorFragment it is handed. The constructor chains providers from a Retrofit source
 * through a behavior API and a section API, then into three repositories, and ends at the
 * ActivityLogViewModel provider. Each link is wrapped in DoubleCheck, so each value is created
 * once per subcomponent instance. inject() then builds a fresh factory whose map pairs view model
 * classes with providers from this, the activity and the app component. The wiring matches
 * StudentOverviewSubcomponent.
 */
package app.injection2;

import androidx.activity.ApiModule;
import app.behavior.ui.ActivityLogViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import com.branelor.pbis.behavior.BehaviorFragment;
import dagger.android.AndroidInjector;
import detailproviders.BehaviorDetailsProvider;
import sectionproviders.SectionApiProvider;
import app.ui.ViewModelFactory;
import activitylog.ActivityLogViewModelProvider;
import behaviorapi.BehaviorApi;
import dagger.internal.DoubleCheck;
import behaviordata.BehaviorDetailsRepository;
import behaviordata.BehaviorRepository;
import behaviordata.BehaviorStatusRepository;
import behaviorproviders.BehaviorRepositoryProvider;
import javax.inject.Provider;
import statusproviders.BehaviorStatusProvider;
import sections.SectionApi;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.Map;

public final class BehaviorFragmentSubcomponent implements AndroidInjector {

    public Provider<BehaviorApi> behaviorApiProvider;

    public Provider<SectionApi> sectionApiProvider;

    public Provider<BehaviorRepository> behaviorRepositoryProvider;

    public Provider<BehaviorDetailsRepository> behaviorDetailsRepositoryProvider;

    public Provider<BehaviorStatusRepository> behaviorStatusRepositoryProvider;

    public Provider<ActivityLogViewModel> activityLogViewModelProvider;
    /**
     * Source of the MainActivityViewModel provider placed in each factory's map.
     */
    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    public BehaviorFragmentSubcomponent(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent,
            ApiModule viewModelModule) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // The Retrofit source is the app component field named messagesRepositoryProvider, and the
        // provider itself is passed on, not a client instance.
        Provider<Retrofit> retrofitClientProvider = appComponent.messagesRepositoryProvider;
        // Each provider must be assigned before the next line reads it; moving a line up would
        // pass a still-null field into the next constructor.
        this.behaviorApiProvider =
                DoubleCheck.provider((Provider) new RetrofitApiProvider(viewModelModule, retrofitClientProvider, 3));
        this.sectionApiProvider =
                DoubleCheck.provider(new SectionApiProvider(behaviorApiProvider, 1));
        this.behaviorRepositoryProvider =
                DoubleCheck.provider(new BehaviorRepositoryProvider(sectionApiProvider, 1));
        // The details and status repositories take the same cached section API provider as the
        // behavior repository, so all three share one SectionApi instance.
        this.behaviorDetailsRepositoryProvider =
                DoubleCheck.provider(
                        new BehaviorDetailsProvider(1, sectionApiProvider));
        this.behaviorStatusRepositoryProvider =
                DoubleCheck.provider(
                        new BehaviorStatusProvider(1, sectionApiProvider));

        // The view model takes three app-level providers plus the three repositories; DoubleCheck
        // makes every fragment injected through this subcomponent instance receive the same
        // ActivityLogViewModel.
        this.activityLogViewModelProvider =
                DoubleCheck.provider(
                        ActivityLogViewModelProvider.create(
                                appComponent.dataSourceProvider,
                                appComponent.assignmentsProvider,
                                appComponent.chatProvider,
                                behaviorRepositoryProvider,
                                behaviorDetailsRepositoryProvider,
                                behaviorStatusRepositoryProvider));
    }

    @Override
    public void inject(Object arg0) {
        // Any argument that is not a BehaviorFragment fails the cast with ClassCastException;
        // setting the view model factory field is the only injection step.
        injectBehaviorFragment((BehaviorFragment) arg0);
    }

    private BehaviorFragment injectBehaviorFragment(BehaviorFragment instance) {
        instance.viewModelFactory = createViewModelFactory();
        return instance;
    }

    /**
     * Called on each injection, so each fragment gets its own ViewModelFactory, though the
     * providers inside are the shared, cached ones.
     */
    private ViewModelFactory createViewModelFactory() {
        // Insertion-ordered map sized for the three bindings added below.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);

        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(ActivityLogViewModel.class, activityLogViewModelProvider);

        // The bindings are handed over as a read-only view, so the factory cannot add or replace
        // entries.
        return new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() :
                Collections.unmodifiableMap(map));
    }
}
