/*
 * Supplies the injector for InsertLinkBottomSheetDialog: a new LabelBindingAdapter on every create
 * call, with no input from either component.
 */
package app.injection2;

import labels.LabelBindingAdapter;
import com.branelor.attachments.InsertLinkBottomSheetDialog;
import dagger.android.AndroidInjector;

public final class InsertLinkInjectorFactory implements AndroidInjector.Factory {

    /**
     * Both arguments are accepted and dropped, so this factory keeps no state.
     */
    public InsertLinkInjectorFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
    }

    @Override
    public final AndroidInjector create(Object arg) {
        ((InsertLinkBottomSheetDialog) arg).getClass();
        return new LabelBindingAdapter();
    }
}
