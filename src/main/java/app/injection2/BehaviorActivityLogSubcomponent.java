package app.injection2;

import activitylog.ActivityLogViewModelFactory;
import app.behavior.ui.ActivityLogViewModel;
import app.callbacks.MainActivityViewModel;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.pbis.behavior.BehaviorActivityLogFragment;
import dagger.android.AndroidInjector;
import files.StudentSectionSummaryRepositoryFactory;
import repositories.SectionRepository;
import repositories.StudentRepository;
import repositories.StudentSectionSummaryRepository;
import sectionapis.SectionApiFactory;
import sectionrepos.SectionRepositoryFactory;
import sections.SectionApi;
import studentrepos.StudentRepositoryFactory;
import students.StudentsRepository;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

/**
 * Uses the same provider chain and arguments as StudentNotesSubcomponent, but for
 * BehaviorActivityLogFragment. Each subcomponent holds its own instances.
 */
public final class BehaviorActivityLogSubcomponent implements AndroidInjector<BehaviorActivityLogFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public op.a_2<StudentsRepository> studentsRepositoryProvider;

    public op.a_2<SectionApi> sectionsApiProvider;

    public op.a_2<SectionRepository> sectionRepositoryProvider;

    public op.a_2<StudentRepository> studentRepositoryProvider;

    public op.a_2<StudentSectionSummaryRepository> studentSectionSummaryRepositoryProvider;

    public op.a_2<ActivityLogViewModel> activityLogViewModelProvider;

    /**
     * The assignments must stay in this order. Each provider feeds the next factory:
     * studentsRepository, then sectionsApi, then the three repositories, then the view model.
     * Moving a line earlier than its input would pass null.
     */
    public BehaviorActivityLogSubcomponent(AppComponent appComponent,
                                           ActivitySubcomponent activitySubcomponent, androidx.activity.p_2 module) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        studentsRepositoryProvider = kp.a_2.a(new RetrofitApiProvider(module, appComponent.messagesRepositoryProvider, 3));
        sectionsApiProvider = kp.a_2.a(new SectionApiFactory(studentsRepositoryProvider, 1));
        sectionRepositoryProvider = kp.a_2.a(new SectionRepositoryFactory(sectionsApiProvider, 1));
        // The three repository factories share the single sectionsApiProvider field.
        studentRepositoryProvider = kp.a_2.a(new StudentRepositoryFactory(1, sectionsApiProvider));
        studentSectionSummaryRepositoryProvider = kp.a_2.a(new StudentSectionSummaryRepositoryFactory(1, sectionsApiProvider));
        activityLogViewModelProvider = kp.a_2.a(ActivityLogViewModelFactory.create(appComponent.dataSourceProvider, appComponent.assignmentsProvider, appComponent.chatProvider, sectionRepositoryProvider, studentRepositoryProvider, studentSectionSummaryRepositoryProvider));
    }

    @Override
    public void inject(BehaviorActivityLogFragment instance) {
        injectBehaviorActivityLogFragment(instance);
    }

    private BehaviorActivityLogFragment injectBehaviorActivityLogFragment(
            BehaviorActivityLogFragment instance) {
        BaseFragmentVM vm = instance;
        // Each injection gets a new map and factory over the same provider fields.
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
        return instance;
    }

    // View model providers keyed by view model class
    private Map getViewModelsMap() {
        // The 3 matches the three entries put below.
        Map map = androidx.activity.p_2.k0(3);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(ActivityLogViewModel.class, activityLogViewModelProvider);
        // The returned map is read-only, and a put on it throws UnsupportedOperationException.
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
