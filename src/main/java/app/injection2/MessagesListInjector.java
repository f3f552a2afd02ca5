/*
 * Sets up a MessagesListFragment with a ViewModelFactory keyed by three view model classes. The
 * constructor builds a MessagesListRepositoryFactory from the chat, assignment, preference and
 * session sources of the app component. It then wraps a SessionModuleProvider over that factory in
 * DoubleCheck, so the list view model is created once per injector.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.chat.thread.MessagesListViewModel;
import app.chat.thread.SessionModuleProvider;
import app.ui.FlagViewModel;
import messageslist.MessagesListRepositoryFactory;
import messageformat.MessageFormatterFactory;
import com.branelor.chat.ui.MessagesListFragment;
import com.branelor.core_ui.BaseFragmentVM;
import dagger.android.AndroidInjector;
import java.util.Collections;
import java.util.Map;
import app.ui.ViewModelFactory;

public final class MessagesListInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    public javax.inject.Provider<ViewModel> viewModelProvider;

    public MessagesListInjector(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {

        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // Not wrapped in DoubleCheck; it is used only by the SessionModuleProvider below.
        MessagesListRepositoryFactory repositoryFactory = new MessagesListRepositoryFactory(appComponent.chatRemoteSourceFactory, appComponent.chatLocalSourceProvider, MessageFormatterFactory.Holder.INSTANCE, appComponent.assignmentsProvider, appComponent.chatProvider, appComponent.preferencesProvider, appComponent.userSessionFactory, 0);

        // Registered under MessagesListViewModel in inject; DoubleCheck makes repeated get calls
        // return the first instance.
        this.viewModelProvider = dagger.internal.DoubleCheck.provider(new SessionModuleProvider(appComponent.chatProvider, repositoryFactory, appComponent.assignmentsProvider, appComponent.applicationInterface));
    }

    @Override
    public final void inject(final Object value) {
        // The cast fails with ClassCastException for anything but a MessagesListFragment.
        BaseFragmentVM instance = (MessagesListFragment) value;
        // Sized for the three entries added next.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(MessagesListViewModel.class, viewModelProvider);
        Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        instance.viewModelFactory = new ViewModelFactory(providers);
    }
}
