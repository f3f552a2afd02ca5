/*
 * Creates a fresh AthleticsInjector for each AthleticsFragment, passing the stored app and
 * activity components and a new LabelBindingAdapter built with null.
 */
package app.injection2;

import labels.LabelBindingAdapter;
import com.branelor.media.athletics.ui.AthleticsFragment;
import dagger.android.AndroidInjector;

public final class AthleticsInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public AthleticsInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {

        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        AthleticsFragment instance = (AthleticsFragment) value;
        // Calling getClass throws NullPointerException when value is null, so a null fragment
        // fails before any injector is built.
        instance.getClass();
        return new AthleticsInjector(appComponent, activityComponent, new LabelBindingAdapter(null));
    }
}
