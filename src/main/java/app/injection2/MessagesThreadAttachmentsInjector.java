/*
 * Provides a MessagesThreadAttachmentsFragment with a ViewModelFactory that maps five view model
 * classes to providers. Two entries are the activity's and app's shared providers. The other three
 * are built in the constructor from app component sources and cached by DoubleCheck. The
 * constructor first makes a document handler factory and a component factory, and passes both into
 * the provider registered for MessagesThreadViewModel.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.chat.thread.AppComponentProvider;
import app.chat.thread.AttachmentsPagedViewModel;
import app.chat.thread.MessagesThreadViewModel;
import app.chat.thread.ModuleFactory;
import app.chat.thread.PolicyProvider;
import app.chat.thread.RecipientsViewModel;
import providers.SharedFactory;
import app.ui.FlagViewModel;
import documents.DocumentHandlerFactory;
import com.branelor.chat.ui.MessagesThreadAttachmentsFragment;
import com.branelor.core_ui.BaseFragmentVM;
import dagger.android.AndroidInjector;
import java.util.Collections;
import java.util.Map;
import links.AttachmentsPagedViewModelFactory;
import app.factory.ComponentFactory;
import app.ui.ViewModelFactory;

public final class MessagesThreadAttachmentsInjector implements AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Registered under MessagesThreadViewModel in inject.
     */
    public javax.inject.Provider<ViewModel> viewModelProvider;
    /**
     * Registered under RecipientsViewModel in inject.
     */
    public javax.inject.Provider<ViewModel> attachmentViewModelProvider;
    /**
     * Registered under AttachmentsPagedViewModel in inject.
     */
    public javax.inject.Provider<ViewModel> threadViewModelProvider;
    public final ActivitySubcomponent activityComponent;

    public MessagesThreadAttachmentsInjector(AppComponent appComponent, ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        DocumentHandlerFactory repositoryFactory = DocumentHandlerFactory.create(appComponent.documentFactory);
        // PolicyProvider.Holder.INSTANCE is shared by this factory and by the two providers below.
        ComponentFactory useCaseFactory = new ComponentFactory(PolicyProvider.Holder.INSTANCE, appComponent.workerMembers, 2);
        // Only this provider receives the document handler and component factories built just
        // above.
        this.viewModelProvider = dagger.internal.DoubleCheck.provider(AppComponentProvider.create(appComponent.applicationHolder, appComponent.chatProvider, appComponent.workerMembers, appComponent.assignmentsProvider, repositoryFactory, useCaseFactory, appComponent.flagManagerProvider));
        this.attachmentViewModelProvider = dagger.internal.DoubleCheck.provider(new ModuleFactory(appComponent.chatProvider, appComponent.workerMembers, PolicyProvider.Holder.INSTANCE, 0));
        // SharedFactory is created inline and is not cached on its own; only the outer paged
        // factory is wrapped in DoubleCheck.
        this.threadViewModelProvider = dagger.internal.DoubleCheck.provider(new AttachmentsPagedViewModelFactory(1, new SharedFactory(appComponent.workerMembers, PolicyProvider.Holder.INSTANCE, 0)));
    }

    @Override
    public final void inject(Object value) {
        // The cast throws ClassCastException for any other type.
        BaseFragmentVM instance = (MessagesThreadAttachmentsFragment) value;
        // Sized for the five entries put next.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(5);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(MessagesThreadViewModel.class, viewModelProvider);
        map.put(RecipientsViewModel.class, attachmentViewModelProvider);
        map.put(AttachmentsPagedViewModel.class, threadViewModelProvider);
        Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        instance.viewModelFactory = new ViewModelFactory(providers);
    }
}
