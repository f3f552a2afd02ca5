/*
 * Gives an AttachmentViewerFragment a ViewModelFactory that maps four view model classes to
 * providers. Two come shared from the activity and app components. The attachment viewer and
 * attachments view models come from providers built once in the constructor and cached by
 * DoubleCheck, so repeated inject calls on one injector reuse the same instances.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.attachments.AttachmentViewerViewModel;
import app.attachments.AttachmentViewerViewModelFactory;
import app.attachments2.AttachmentsViewModel;
import editor.AttachmentsViewModelFactory;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import attachmentmapping.AttachmentMapperFactory;
import attachmentsdata.AttachmentsRepositoryFactory;
import com.branelor.attachments.AttachmentViewerFragment;
import com.branelor.core_ui.BaseFragmentVM;
import dagger.android.AndroidInjector;
import java.util.Collections;
import java.util.Map;
import app.ui.ViewModelFactory;

public final class AttachmentViewerInjector implements AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Registered under AttachmentsViewModel in inject, while attachmentViewModelProvider is
     * registered under AttachmentViewerViewModel.
     */
    public javax.inject.Provider<ViewModel> viewerViewModelProvider;
    public javax.inject.Provider<ViewModel> attachmentViewModelProvider;
    public final ActivitySubcomponent activityComponent;

    public AttachmentViewerInjector(AppComponent appComponent, ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        // Not wrapped in DoubleCheck here; it only feeds the viewer view model factory below.
        AttachmentsRepositoryFactory repositoryFactory = AttachmentsRepositoryFactory.create(appComponent.applicationHolder);
        this.attachmentViewModelProvider = dagger.internal.DoubleCheck.provider(new AttachmentViewerViewModelFactory(repositoryFactory, AttachmentMapperFactory.Holder.INSTANCE, 0));
        this.viewerViewModelProvider = dagger.internal.DoubleCheck.provider(AttachmentsViewModelFactory.InstanceHolder.INSTANCE);
    }

    @Override
    public final void inject(Object value) {
        BaseFragmentVM instance = (AttachmentViewerFragment) value;
        // Sized for the four entries put next; the linked map keeps their insertion order.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(4);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(AttachmentViewerViewModel.class, attachmentViewModelProvider);
        map.put(AttachmentsViewModel.class, viewerViewModelProvider);
        Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        instance.viewModelFactory = new ViewModelFactory(providers);
    }
}
