/*
 * Supplies the view model factory for an AttachmentsBottomSheetDialog. The constructor builds two
 * cached view model providers from app component sources. inject then sets the dialog's
 * viewModelFactory to a ViewModelFactory over a four-entry map. That map joins those two providers
 * with one held by the activity subcomponent and one held by the app component.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import attachmentmapping.AttachmentMapperFactory;
import app.attachments.AttachmentViewerViewModel;
import app.attachments.AttachmentViewerViewModelFactory;
import attachmentpicker.AttachmentsViewModel;
import attachments.AttachmentsViewModelFactory;
import app.callbacks.MainActivityViewModel;
import com.branelor.attachments.AttachmentsBottomSheetDialog;
import com.branelor.core_ui.BaseBottomSheetDialogVM;
import dagger.android.AndroidInjector;
import attachmentsdata.AttachmentsRepositoryFactory;
import documents.DocumentHandlerFactory;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class AttachmentsBottomSheetSubcomponent implements AndroidInjector<AttachmentsBottomSheetDialog> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    /**
     * Wrapped in DoubleCheck, so the first get creates the view model and every later get on this
     * subcomponent returns that same instance; registered under AttachmentViewerViewModel.
     */
    public javax.inject.Provider<ViewModel> attachmentsViewModelLazyViewModelProvider;

    /**
     * Cached the same way and registered under AttachmentsViewModel; its factory takes only a
     * document handler factory made from appComponent.documentFactory.
     */
    public javax.inject.Provider<ViewModel> bottomSheetGoogleDriveViewModelProvider;

    public AttachmentsBottomSheetSubcomponent(AppComponent appComponent,
                                              ActivitySubcomponent activitySubcomponent) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        // The attachments repository factory is built inline, so this subcomponent does not share
        // it with any other subcomponent.
        attachmentsViewModelLazyViewModelProvider = dagger.internal.DoubleCheck.provider(new AttachmentViewerViewModelFactory(AttachmentsRepositoryFactory.create(appComponent.attachmentStorageProvider), AttachmentMapperFactory.Holder.INSTANCE, 0));
        // The sheet's view model uploads the picks through the attachments repository on the rooms
        // client, the one that deletes the uploads never turned in.
        bottomSheetGoogleDriveViewModelProvider = dagger.internal.DoubleCheck.provider(new AttachmentsViewModelFactory(DocumentHandlerFactory.create(appComponent.documentFactory)));
    }

    @Override
    public void inject(AttachmentsBottomSheetDialog instance) {
        injectAttachmentsBottomSheetDialog(instance);
    }

    private AttachmentsBottomSheetDialog injectAttachmentsBottomSheetDialog(AttachmentsBottomSheetDialog instance) {
        BaseBottomSheetDialogVM vm = instance;
        // Each inject call builds a new factory and map, but the providers inside are the ones
        // cached on this subcomponent, so repeated injections share view model instances.
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
        return instance;
    }

    // View model providers keyed by view model class
    private Map getViewModelsMap() {
        // Sized for the four entries put below, so filling it needs no resize.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(4);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(AttachmentViewerViewModel.class, attachmentsViewModelLazyViewModelProvider);
        map.put(AttachmentsViewModel.class, bottomSheetGoogleDriveViewModelProvider);
        // The result is a read-only view that keeps insertion order; a put on it throws
        // UnsupportedOperationException.
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
