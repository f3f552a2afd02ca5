/*
 * Makes a new DocumentPreviewInjector per DocumentPreviewFragment, so each fragment's injector
 * builds its own cached document view model providers.
 */
package app.injection2;

import com.branelor.materials.documents.ui.DocumentPreviewFragment;
import dagger.android.AndroidInjector;

public final class DocumentPreviewInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public DocumentPreviewInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        DocumentPreviewFragment instance = (DocumentPreviewFragment) value;
        // Rejects a null value with NullPointerException before the injector and its providers are
        // constructed.
        instance.getClass();
        return new DocumentPreviewInjector(appComponent, activityComponent);
    }
}
