/*
 * Injects ImageEditorActivity using only the app component. It gives the activity the app
 * component's AndroidInjector and a ViewModelFactory whose single entry maps AttachmentsViewModel
 * to a provider memoized once per injector.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import com.branelor.image_editor.ImageEditorActivity;
import app.ui.ViewModelFactory;
import dagger.android.AndroidInjector;
import app.attachments2.AttachmentsViewModel;
import editor.AttachmentsViewModelFactory;

import java.util.Collections;

public final class ImageEditorInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public javax.inject.Provider<ViewModel> viewModelFactoryProvider;

    public ImageEditorInjector(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
        // The factory instance is shared, but each injector gets its own DoubleCheck wrapper, so
        // the result is still one view model per injector.
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(AttachmentsViewModelFactory.InstanceHolder.INSTANCE);
    }

    @Override
    public final void inject(Object arg) {
        ImageEditorActivity imageEditorActivity = (ImageEditorActivity) arg;
        imageEditorActivity.androidInjector = appComponent.androidInjector();
        imageEditorActivity.viewModelFactory = new ViewModelFactory(Collections.singletonMap(AttachmentsViewModel.class, viewModelFactoryProvider));
    }
}
