/*
 * Builds the injection graph for a LiveFeedFragment. initialize stacks four memoized providers: an
 * API built from the helper and the room repository, a repository over it, a use case over that,
 * and finally LiveFeedViewModel. inject hands the fragment a ViewModelFactory that maps this view
 * model beside the activity and app ones.
 */
package app.injection2;

import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import app.ui.helpers.LiveFeedViewModel;
import app.ui.helpers.LiveFeedViewModelFactory;
import com.branelor.app.live_feed.ui.LiveFeedFragment;
import com.branelor.core_ui.BaseFragmentVM;
import common.SharedDependencyFactory;
import dagger.android.AndroidInjector;
import feedapi.LiveFeedApi;
import feedcommon.LiveFeedDependencyFactory;
import feeddata.LiveFeedRepository;
import feeddata.LiveFeedRepositoryFactory;
import feeddomain.LiveFeedUseCase;
import feeddomain.LiveFeedUseCaseFactory;
import javax.inject.Provider;
import modules.ApiModuleFactory;
import dagger.internal.DoubleCheck;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class LiveFeedFragmentSubcomponent implements AndroidInjector {
    public final AppComponent appComponent;

    public final ActivitySubcomponent activityComponent;

    public Provider<LiveFeedApi> liveFeedRepositoryProvider;

    public Provider<LiveFeedRepository> liveFeedChatProvider;

    public Provider<LiveFeedUseCase> liveFeedViewModelFactoryProvider;

    public Provider<androidx.lifecycle.ViewModel> liveFeedViewModelProvider;

    /**
     * The helper argument is used only to build the API provider in initialize.
     */
    public LiveFeedFragmentSubcomponent(AppComponent appComponent,
            ActivitySubcomponent activityComponent, androidx.activity.o_2 helper) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;

            initialize(helper);

    }

    /**
     * The order is fixed: each assignment passes the field set just above into the next factory,
     * so a reordered line would receive null.
     */
    private void initialize(final androidx.activity.o_2 helper) {
        // Every layer is DoubleCheck-wrapped, so each creates one object per subcomponent and the
        // layers above reuse it. For example, two get() calls on liveFeedViewModelProvider return
        // the same LiveFeedViewModel and build the API only once.
        this.liveFeedRepositoryProvider = DoubleCheck.provider(
                new ApiModuleFactory(helper,
                        appComponent.roomRepositoryProvider, 1));
        this.liveFeedChatProvider = DoubleCheck.provider(
                new LiveFeedRepositoryFactory(liveFeedRepositoryProvider, LiveFeedDependencyFactory.InstanceHolder.INSTANCE,
                        0));
        this.liveFeedViewModelFactoryProvider = DoubleCheck.provider(
                new LiveFeedUseCaseFactory(0,
                        liveFeedChatProvider));
        this.liveFeedViewModelProvider = DoubleCheck.provider(
                new LiveFeedViewModelFactory(liveFeedViewModelFactoryProvider,
                appComponent.syncProvider,
                SharedDependencyFactory.InstanceHolder.INSTANCE, 0));
    }

    @Override
    public final void inject(Object instance) {
        // The cast rejects anything but a LiveFeedFragment with ClassCastException.
        injectLiveFeedFragment((LiveFeedFragment) instance);
    }

    private LiveFeedFragment injectLiveFeedFragment(LiveFeedFragment instance) {
        BaseFragmentVM fragment = instance;
        fragment.viewModelFactory = daggerViewModelFactory();
        return instance;
    }

    private ViewModelFactory daggerViewModelFactory() {
        // Three entries: the shared MainActivityViewModel from the activity subcomponent,
        // FlagViewModel from the app component, and this subcomponent's LiveFeedViewModel.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(LiveFeedViewModel.class, liveFeedViewModelProvider);
        Map viewModels = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        return new ViewModelFactory(viewModels);
    }
}
