/*
 * Injects a report-message fragment. The constructor builds a single memoizing thread view-model
 * provider from app component providers, a document handler factory and a ComponentFactory of kind
 * 2. Each inject pairs that provider with the activity's and app's view-model providers in a fresh
 * ViewModelFactory, which is stored on the fragment.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.chat.thread.AppComponentProvider;
import app.chat.thread.MessagesThreadViewModel;
import app.chat.thread.PolicyProvider;
import app.factory.ComponentFactory;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.chat.ui.ReportMessageFragment;
import dagger.android.AndroidInjector;
import documents.DocumentHandlerFactory;
import java.util.Collections;
import java.util.Map;

/**
 * Injects ReportMessageFragment with a view-model factory that serves the thread's view model (built as for
 * the thread screen) and the activity and flag view models.
 */
public final class ReportMessageInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    public javax.inject.Provider<ViewModel> messagesThreadViewModelProvider;

    public ReportMessageInjector(AppComponent appComponent, ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        // DoubleCheck makes this injector create the thread view model at most once, shared by
        // every fragment it injects.
        this.messagesThreadViewModelProvider = dagger.internal.DoubleCheck.provider(AppComponentProvider.create(appComponent.applicationHolder, appComponent.chatProvider, appComponent.workerMembers, appComponent.assignmentsProvider, DocumentHandlerFactory.create(appComponent.documentFactory), new ComponentFactory(PolicyProvider.Holder.INSTANCE, appComponent.workerMembers, 2), appComponent.flagManagerProvider));
    }

    @Override
    public final void inject(Object value) {
        // A fragment of another type throws ClassCastException at this cast. A null gets through
        // the cast and fails at the assignment to viewModelFactory.
        BaseFragmentVM instance = (ReportMessageFragment) value;
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(MessagesThreadViewModel.class, messagesThreadViewModelProvider);
        Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        instance.viewModelFactory = new ViewModelFactory(providers);
    }
}
