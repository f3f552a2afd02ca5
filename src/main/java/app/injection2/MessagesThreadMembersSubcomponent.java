/*
 * Wires the view model factory for a MessagesThreadMembersFragment. The constructor builds three
 * DoubleCheck-cached providers, for MessagesThreadViewModel, RecipientsViewModel and
 * AttachmentsPagedViewModel, and each of them reads appComponent.workerMembers and
 * PolicyProvider.Holder.INSTANCE. inject sets the fragment's viewModelFactory from a five-entry
 * map that also carries the activity and app components' own providers.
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
import com.branelor.chat.ui.MessagesThreadMembersFragment;
import com.branelor.core_ui.BaseFragmentVM;
import dagger.android.AndroidInjector;
import documents.DocumentHandlerFactory;
import app.factory.ComponentFactory;
import links.AttachmentsPagedViewModelFactory;
import providers.SharedFactory;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class MessagesThreadMembersSubcomponent implements AndroidInjector<MessagesThreadMembersFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public javax.inject.Provider<ViewModel> messagesThreadViewModelProvider;

    public javax.inject.Provider<ViewModel> recipientsViewModelProvider;

    public javax.inject.Provider<ViewModel> attachmentsPagedViewModelProvider;

    public MessagesThreadMembersSubcomponent(AppComponent appComponent,
                                             ActivitySubcomponent activitySubcomponent) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        // The thread view model's factory gets a document handler factory built inline from
        // appComponent.documentFactory and a ComponentFactory over the policy and worker members,
        // plus the application, chat, assignments and flag manager providers.
        messagesThreadViewModelProvider = dagger.internal.DoubleCheck.provider(AppComponentProvider.create(appComponent.applicationHolder, appComponent.chatProvider, appComponent.workerMembers, appComponent.assignmentsProvider, DocumentHandlerFactory.create(appComponent.documentFactory), new ComponentFactory(PolicyProvider.Holder.INSTANCE, appComponent.workerMembers, 2), appComponent.flagManagerProvider));
        // These three providers read only app component fields and not each other, so their order
        // here does not matter.
        recipientsViewModelProvider = dagger.internal.DoubleCheck.provider(new ModuleFactory(appComponent.chatProvider, appComponent.workerMembers, PolicyProvider.Holder.INSTANCE, 0));
        // The paged attachments view model draws on an uncached SharedFactory over the worker
        // members and the policy.
        attachmentsPagedViewModelProvider = dagger.internal.DoubleCheck.provider(new AttachmentsPagedViewModelFactory(1, new SharedFactory(appComponent.workerMembers, PolicyProvider.Holder.INSTANCE, 0)));
    }

    @Override
    public void inject(MessagesThreadMembersFragment instance) {
        injectMessagesThreadMembersFragment(instance);
    }

    private MessagesThreadMembersFragment injectMessagesThreadMembersFragment(MessagesThreadMembersFragment instance) {
        BaseFragmentVM vm = instance;
        // Each call builds a new factory and map, but the cached providers inside are reused
        // across calls.
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
        return instance;
    }

    // View model providers keyed by view model class
    private Map getViewModelsMap() {
        // Sized for the five entries added below.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(5);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(MessagesThreadViewModel.class, messagesThreadViewModelProvider);
        map.put(RecipientsViewModel.class, recipientsViewModelProvider);
        map.put(AttachmentsPagedViewModel.class, attachmentsPagedViewModelProvider);
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
