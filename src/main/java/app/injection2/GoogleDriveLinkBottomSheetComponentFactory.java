package app.injection2;

import labels.LabelBindingAdapter;
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog;
import dagger.android.AndroidInjector;

/**
 * Stores neither component. Create checks the argument type and returns a new LabelBindingAdapter
 * as the injector: the dialog has no injected members.
 */
public final class GoogleDriveLinkBottomSheetComponentFactory implements AndroidInjector.Factory {

    public GoogleDriveLinkBottomSheetComponentFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
    }

    @Override
    public final AndroidInjector create(Object arg) {
        ((GoogleDriveLinkBottomSheetDialog) arg).getClass();
        return new LabelBindingAdapter();
    }
}
