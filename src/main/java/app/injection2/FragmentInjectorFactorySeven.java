/*
 * Builds the graded assessment screen's injector. create type-checks the argument and makes one
 * memoizing view-model provider. The returned lambda then gives each fragment it injects a new
 * ViewModelFactory. That factory maps the activity, flag and graded view-model classes to their
 * providers.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;
import assessment.AssessmentApi;
import com.branelor.rooms.assessments.graded_view.GradedAssessmentFragment;
import dagger.android.AndroidInjector;
import gradedassessment.GradedAssessmentViewModel;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates the injector of GradedAssessmentFragment: the graded view model over the assessment API
 * (on the rooms rest client), plus the activity and flag view models.
 */
public final class FragmentInjectorFactorySeven implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public FragmentInjectorFactorySeven(AppComponent appComponent, ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public AndroidInjector create(Object arg) {
        ((GradedAssessmentFragment) arg).getClass();
        final Provider<Retrofit> restClientProvider = appComponent.messagesRepositoryProvider;
        // DoubleCheck yields one view model, and so one AssessmentApi, per create call. Every
        // fragment injected through the same returned injector gets that one provider, while a
        // later create starts a new one.
        final Provider<ViewModel> gradedViewModelProvider = dagger.internal.DoubleCheck.provider(
                (Provider<ViewModel>) () -> new GradedAssessmentViewModel(restClientProvider.get().create(AssessmentApi.class)));
        return instance -> {
            GradedAssessmentFragment fragment = (GradedAssessmentFragment) instance;
            Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
            map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
            map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
            map.put(GradedAssessmentViewModel.class, gradedViewModelProvider);
            // After the three puts the map is never empty, so the unmodifiable wrapper is the
            // branch always taken.
            fragment.viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
        };
    }
}
