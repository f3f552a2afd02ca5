/*
 * Injects a submit-assessment fragment. The constructor sets up one memoizing view-model provider
 * over the assessment API. Each inject puts that provider with the activity's and app's view-model
 * providers into a new ViewModelFactory on the fragment.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;
import assessment.AssessmentApi;
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment;
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel;
import dagger.android.AndroidInjector;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Injects SubmitAssessmentFragment: the assessment view model over the assessment API (on the
 * rooms rest client), plus the activity and flag view models.
 */
public final class SubmitAssessmentFragmentComponent implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    public Provider<ViewModel> submitAssessmentViewModelProvider;

    public SubmitAssessmentFragmentComponent(AppComponent appComponent, ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        final Provider<Retrofit> restClientProvider = appComponent.messagesRepositoryProvider;
        // The rest client comes from the app component's messagesRepositoryProvider. AssessmentApi
        // is created inside the lambda, so no API object exists until the view model is first
        // requested, and then only once per component.
        this.submitAssessmentViewModelProvider = dagger.internal.DoubleCheck.provider(
                (Provider<ViewModel>) () -> new SubmitAssessmentViewModel(restClientProvider.get().create(AssessmentApi.class)));
    }

    @Override
    public void inject(Object arg) {
        SubmitAssessmentFragment fragment = (SubmitAssessmentFragment) arg;
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(SubmitAssessmentViewModel.class, submitAssessmentViewModelProvider);
        // The three puts leave the map non-empty, so it is always wrapped unmodifiable and never
        // swapped for the empty map.
        fragment.viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
    }
}
