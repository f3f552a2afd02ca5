/*
 * Returns a new androidx.activity.p_2 as the injector for each DocumentsBottomSheetDialog; the
 * components passed to the constructor are not stored.
 */
package app.injection2;

import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog;
import dagger.android.AndroidInjector;

public final class DocumentsBottomSheetInjectorFactory implements AndroidInjector.Factory {
    public DocumentsBottomSheetInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {

    }

    @Override
    public final AndroidInjector create(final Object value) {
        DocumentsBottomSheetDialog instance = (DocumentsBottomSheetDialog) value;
        // A null dialog throws NullPointerException here.
        instance.getClass();
        return new androidx.activity.p_2();
    }
}
