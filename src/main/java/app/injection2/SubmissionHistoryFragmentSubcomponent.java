package app.injection2;

import androidx.activity.ApiModule;
import androidx.lifecycle.ViewModel;
import app.api.ApiServiceProvider;
import app.factory.ComponentFactory;
import app.injection.AttachmentItemBindingProvider;
import app.callbacks.MainActivityViewModel;
import app.submission.history.AssignmentSubmissionViewModel;
import app.submission.history.SubmissionHistoryRepository;
import app.submission.history.SubmitAssignmentViewModel;
import app.submission.history.SubmitAssignmentViewModelProvider;
import app.ui.FlagViewModel;
import com.branelor.app.submit_assignment.SubmissionHistoryFragment;
import dagger.android.AndroidInjector;
import labels.LabelBindingAdapter;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import attachmentbindings.AttachmentBindingProvider;
import submissionapi.SubmissionHistoryApiKind;
import bindings.ViewModelBinding;
import retrofit2.Retrofit;
import submissionmapping.SubmissionHistoryMapper;
import documents.DocumentHandlerFactory;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

/**
 * Injector for SubmissionHistoryFragment. It binds two submission view models plus the two
 * app-wide ones.
 */
public final class SubmissionHistoryFragmentSubcomponent implements AndroidInjector {

    public final ActivitySubcomponent activityComponent;

    public ViewModelBinding viewModelBinding;

    public SubmissionHistoryRepository submissionHistoryRepository;

    public Provider<ViewModel> submitAssignmentViewModelProvider;
    public Provider<ViewModel> assignmentSubmissionViewModelProvider;

    public final AppComponent appComponent;

    public SubmissionHistoryFragmentSubcomponent(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent,
            SubmissionHistoryApiKind viewModelModule,
            LabelBindingAdapter viewModelModule3) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        Provider<Retrofit> retrofitClientProvider = appComponent.messagesRepositoryProvider;
        // Only viewModelBinding and submissionHistoryRepository are kept in fields. The other
        // intermediate objects are local and reachable only through what is built from them.
        ApiServiceProvider apiServiceProvider = new ApiServiceProvider(viewModelModule, retrofitClientProvider, 1);
        // viewModelBinding and submissionHistoryRepository are passed unwrapped to both view-model
        // providers below, so both hold the same two instances.
        this.viewModelBinding = new ViewModelBinding(apiServiceProvider, SubmissionHistoryMapper.InstanceHolder.INSTANCE, 3);
        this.submissionHistoryRepository = new SubmissionHistoryRepository(0);
        DocumentHandlerFactory documentProvider = DocumentHandlerFactory.create(appComponent.documentFactory);
        Provider<Retrofit> retrofitClientProvider2 = appComponent.messagesRepositoryProvider;
        // Reads the same messagesRepositoryProvider as above. The rooms API provider is built from
        // the LabelBindingAdapter argument.
        RoomsApiProvider roomsApiProvider = new RoomsApiProvider(viewModelModule3, retrofitClientProvider2, 2);
        AttachmentBindingProvider attachmentBindingProvider = new AttachmentBindingProvider(roomsApiProvider, AttachmentItemBindingProvider.InstanceHolder.INSTANCE, 0);
        // Needs viewModelBinding, submissionHistoryRepository, documentProvider and
        // attachmentBindingProvider, so it must stay after all of them.
        this.submitAssignmentViewModelProvider = DoubleCheck.provider(SubmitAssignmentViewModelProvider.create(appComponent.applicationHolder, appComponent.dataSourceProvider, viewModelBinding, appComponent.assignmentsProvider, appComponent.workerMembers, appComponent.chatProvider, submissionHistoryRepository, documentProvider, attachmentBindingProvider));
        this.assignmentSubmissionViewModelProvider = DoubleCheck.provider(new ComponentFactory(viewModelBinding, submissionHistoryRepository, 1));
    }

    /**
     * A wrong type fails the cast. A null passes it and fails on the field write.
     */
    @Override
    public void inject(Object arg0) {
        injectSubmitAssignmentFragment((SubmissionHistoryFragment) arg0);
    }

    private SubmissionHistoryFragment injectSubmitAssignmentFragment(SubmissionHistoryFragment instance) {
        instance.viewModelFactory = createViewModelFactory();
        return instance;
    }

    private ViewModelFactory createViewModelFactory() {
        // Sized for the four entries below. Raise the count when binding another view model.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(4);

        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(SubmitAssignmentViewModel.class, submitAssignmentViewModelProvider);
        map.put(AssignmentSubmissionViewModel.class, assignmentSubmissionViewModelProvider);

        return new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() :
                Collections.unmodifiableMap(map));
    }
}
