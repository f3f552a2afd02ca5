package app.injection2;

import androidx.activity.p_2;
import androidx.lifecycle.ViewModel;
import app.api.ApiServiceProvider;
import assignment.AssignmentModule;
import app.submission.history.AssignmentSubmissionViewModel;
import app.submission.history.SubmitAssignmentViewModel;
import assignment.SubmitAssignmentViewModelFactory;
import assignmentapi.AssignmentApiModule;
import assignmentmapper.AssignmentMapperFactory;
import assignmentrepository.AssignmentRepositoryFactory;
import attachments.AttachmentUploaderFactory;
import labels.LabelBindingAdapter;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import app.ui.FlagViewModel;
import dagger.android.AndroidInjector;
import app.factory.ComponentFactory;
import app.callbacks.MainActivityViewModel;
import submissionmapper.SubmissionMapperFactory;
import submissionrepository.SubmissionRepositoryFactory;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

/**
 * Injects a ViewAssignmentFragment with four view-model bindings. It is the only fragment injector
 * here whose map holds two screen-specific entries.
 */
public final class ViewAssignmentInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    public AssignmentRepositoryFactory assignmentRepositoryModule;
    public AssignmentModule assignmentViewModelModule;
    public javax.inject.Provider<ViewModel> viewAssignmentViewModelProvider;
    public javax.inject.Provider<ViewModel> submissionViewModelProvider;

    public ViewAssignmentInjector(AppComponent appComponent, ActivitySubcomponent activitySubcomponent, AssignmentApiModule assignmentApiModule, LabelBindingAdapter repositoryModule) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
        // The repository factory and the module on the next line are each created once. Both
        // view-model providers below receive these same two objects.
        this.assignmentRepositoryModule = new AssignmentRepositoryFactory(new ApiServiceProvider(assignmentApiModule, appComponent.apiClientProvider, 1), AssignmentMapperFactory.InstanceHolder.INSTANCE, 3);
        this.assignmentViewModelModule = new AssignmentModule(0);
        // The LabelBindingAdapter passed in as repositoryModule feeds only the submission
        // repository's ServiceFactory.
        this.viewAssignmentViewModelProvider = dagger.internal.DoubleCheck.provider(SubmitAssignmentViewModelFactory.create(appComponent.applicationFactory, appComponent.dataSourceProvider, this.assignmentRepositoryModule, appComponent.authRepositoryProvider, appComponent.assignmentsRepositoryProvider, appComponent.settingsProvider, this.assignmentViewModelModule, AttachmentUploaderFactory.create(appComponent.attachmentStorageProvider), new SubmissionRepositoryFactory(new ApiServiceProvider(repositoryModule, appComponent.apiClientProvider, 2), SubmissionMapperFactory.InstanceHolder.INSTANCE, 0)));
        // This must follow the two assignments above, or it would receive null.
        this.submissionViewModelProvider = dagger.internal.DoubleCheck.provider(new ComponentFactory(this.assignmentRepositoryModule, this.assignmentViewModelModule, 1));
    }

    @Override
    public final void inject(Object arg) {
        ViewAssignmentFragment viewAssignmentFragment = (ViewAssignmentFragment) arg;
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(4);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(SubmitAssignmentViewModel.class, this.viewAssignmentViewModelProvider);
        map.put(AssignmentSubmissionViewModel.class, this.submissionViewModelProvider);
        viewAssignmentFragment.viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
    }
}
