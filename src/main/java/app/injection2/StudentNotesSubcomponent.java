/*
 * Wires the view model factory for a StudentNotesFragment. The constructor builds a chain of
 * DoubleCheck-cached providers: a behavior API from the module and
 * appComponent.messagesRepositoryProvider, a section API over it, three behavior repositories over
 * that, and an ActivityLogViewModel that also draws on three app component providers. inject gives
 * the fragment a ViewModelFactory over a three-entry map that exposes only the last link.
 */
package app.injection2;

import activitylog.ActivityLogViewModelProvider;
import app.behavior.ui.ActivityLogViewModel;
import app.callbacks.MainActivityViewModel;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.pbis.behavior.StudentNotesFragment;
import dagger.android.AndroidInjector;
import statusproviders.BehaviorStatusProvider;
import behaviordata.BehaviorRepository;
import behaviordata.BehaviorDetailsRepository;
import behaviordata.BehaviorStatusRepository;
import sectionproviders.SectionApiProvider;
import behaviorproviders.BehaviorRepositoryProvider;
import sections.SectionApi;
import detailproviders.BehaviorDetailsProvider;
import behaviorapi.BehaviorApi;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class StudentNotesSubcomponent implements AndroidInjector<StudentNotesFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public javax.inject.Provider<BehaviorApi> studentsRepositoryProvider;

    public javax.inject.Provider<SectionApi> sectionsApiProvider;

    public javax.inject.Provider<BehaviorRepository> sectionRepositoryProvider;

    public javax.inject.Provider<BehaviorDetailsRepository> studentRepositoryProvider;

    public javax.inject.Provider<BehaviorStatusRepository> studentSectionSummaryRepositoryProvider;

    public javax.inject.Provider<ActivityLogViewModel> activityLogViewModelProvider;

    public StudentNotesSubcomponent(AppComponent appComponent, ActivitySubcomponent activitySubcomponent, androidx.activity.p_2 module) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        // The raw Provider cast lets RetrofitApiProvider be stored as Provider<BehaviorApi> with
        // no compile-time check of its element type.
        studentsRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new RetrofitApiProvider(module, appComponent.messagesRepositoryProvider, 3));
        // Each assignment reads a field set on an earlier line, so this order must hold; moving
        // one above its source would pass a null provider.
        sectionsApiProvider = dagger.internal.DoubleCheck.provider(new SectionApiProvider(studentsRepositoryProvider, 1));
        sectionRepositoryProvider = dagger.internal.DoubleCheck.provider(new BehaviorRepositoryProvider(sectionsApiProvider, 1));
        // All three repository providers receive the same cached section API provider.
        studentRepositoryProvider = dagger.internal.DoubleCheck.provider(new BehaviorDetailsProvider(1, sectionsApiProvider));
        studentSectionSummaryRepositoryProvider = dagger.internal.DoubleCheck.provider(new BehaviorStatusProvider(1, sectionsApiProvider));
        // Only this provider is registered in the map; the earlier ones reach the fragment solely
        // through it.
        activityLogViewModelProvider = dagger.internal.DoubleCheck.provider(ActivityLogViewModelProvider.create(appComponent.dataSourceProvider, appComponent.assignmentsProvider, appComponent.chatProvider, sectionRepositoryProvider, studentRepositoryProvider, studentSectionSummaryRepositoryProvider));
    }

    @Override
    public void inject(StudentNotesFragment instance) {
        injectStudentNotesFragment(instance);
    }

    private StudentNotesFragment injectStudentNotesFragment(StudentNotesFragment instance) {
        BaseFragmentVM vm = instance;
        // A new factory and map per call, wrapping the same cached providers.
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
        return instance;
    }

    // View model providers keyed by view model class
    private Map getViewModelsMap() {
        // Capacity chosen for the three entries put below.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(ActivityLogViewModel.class, activityLogViewModelProvider);
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
