/*
 * Builds the graph behind the student overview screen and injects a ViewModelFactory into each
 * StudentOverviewFragment. The wiring is the same as in BehaviorFragmentSubcomponent: a Retrofit
 * source feeds a behavior API, then a section API, then the behavior, details and status
 * repositories. Together with three app providers, those repositories feed the
 * ActivityLogViewModel provider. DoubleCheck wraps each link so a value is built once per
 * subcomponent instance. inject() maps that provider, alongside the activity's and app's ones, in
 * a fresh factory.
 */
package app.injection2;

import androidx.activity.ApiModule;
import app.behavior.ui.ActivityLogViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import com.branelor.pbis.behavior.StudentOverviewFragment;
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

public final class StudentOverviewSubcomponent implements AndroidInjector {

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

    public StudentOverviewSubcomponent(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent,
            ApiModule viewModelModule) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // The Retrofit source is the app component field named messagesRepositoryProvider, the
        // same one the behavior fragment graph uses.
        Provider<Retrofit> retrofitClientProvider = appComponent.messagesRepositoryProvider;
        // Order matters: each provider below reads a field assigned above, and a field read before
        // its assignment would still be null.
        this.behaviorApiProvider =
                DoubleCheck.provider((Provider) new RetrofitApiProvider(viewModelModule, retrofitClientProvider, 3));
        this.sectionApiProvider =
                DoubleCheck.provider(new SectionApiProvider(behaviorApiProvider, 1));
        // The behavior, details and status repositories all draw from the single cached section
        // API provider, so they share one SectionApi.
        this.behaviorRepositoryProvider =
                DoubleCheck.provider(new BehaviorRepositoryProvider(sectionApiProvider, 1));
        this.behaviorDetailsRepositoryProvider =
                DoubleCheck.provider(
                        new BehaviorDetailsProvider(1, sectionApiProvider));
        this.behaviorStatusRepositoryProvider =
                DoubleCheck.provider(
                        new BehaviorStatusProvider(1, sectionApiProvider));

        // Cached like the rest, so every StudentOverviewFragment injected through this instance
        // receives the same ActivityLogViewModel.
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
        // Any argument that is not a StudentOverviewFragment fails the cast.
        injectStudentOverviewFragment((StudentOverviewFragment) arg0);
    }

    private StudentOverviewFragment injectStudentOverviewFragment(StudentOverviewFragment instance) {
        instance.viewModelFactory = createViewModelFactory();
        return instance;
    }

    /**
     * Runs on each injection, so every fragment gets its own ViewModelFactory over the shared
     * providers; the map keeps insertion order and is passed on read-only.
     */
    private ViewModelFactory createViewModelFactory() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);

        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(ActivityLogViewModel.class, activityLogViewModelProvider);

        return new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() :
                Collections.unmodifiableMap(map));
    }
}
