/*
 * Hands out a new DocumentDetailsFragmentSubcomponent on each create() call, passing along the app
 * component and the activity subcomponent so the fragment's view models can draw on both. The
 * argument is only checked: if it is not a non-null DocumentDetailsFragment, the cast or
 * requireNonNull throws.
 */
package app.injection2;

import com.branelor.materials.documents.ui.DocumentDetailsFragment;

import dagger.android.AndroidInjector;

import java.util.Objects;

public final class DocumentDetailsInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activitySubcomponent;

    public DocumentDetailsInjectorFactory(AppComponent appComponent,
                                          ActivitySubcomponent activitySubcomponent) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override
    public final AndroidInjector create(Object fragment) {
        Objects.requireNonNull((DocumentDetailsFragment) fragment);
        return new DocumentDetailsFragmentSubcomponent(appComponent, activitySubcomponent);
    }
}
