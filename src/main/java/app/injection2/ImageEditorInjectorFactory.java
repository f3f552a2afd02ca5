/*
 * Builds a new ImageEditorInjector for each ImageEditorActivity, using the app component alone.
 */
package app.injection2;

import com.branelor.image_editor.ImageEditorActivity;
import dagger.android.AndroidInjector;

public final class ImageEditorInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;

    public ImageEditorInjectorFactory(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    /**
     * arg must be a non-null ImageEditorActivity, or the cast or getClass throws.
     */
    @Override
    public final AndroidInjector create(Object arg) {
        ((ImageEditorActivity) arg).getClass();
        return new ImageEditorInjector(this.appComponent);
    }
}
