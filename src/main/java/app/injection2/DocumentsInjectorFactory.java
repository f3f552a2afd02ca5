/*
 * Creates a DocumentsInjector for each DocumentsFragment, reusing the app and activity components
 * it was constructed with.
 */
package app.injection2;

import com.branelor.materials.documents.ui.DocumentsFragment;
import dagger.android.AndroidInjector;

public final class DocumentsInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public DocumentsInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        DocumentsFragment instance = (DocumentsFragment) value;
        // Throws NullPointerException for a null fragment; the cast before it throws
        // ClassCastException for other types.
        instance.getClass();
        return new DocumentsInjector(appComponent, activityComponent);
    }
}
