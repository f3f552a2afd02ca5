/*
 * Dagger AndroidInjector factory: create casts the given object to ClassInfoFragment and builds a
 * new ClassInfoInjector around the stored components and a new module object.
 */
package app.injection2;

import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import dagger.android.AndroidInjector;

/**
 * Creates the injector for ClassInfoFragment.
 */
public final class ClassInfoInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public ClassInfoInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        ClassInfoFragment instance = (ClassInfoFragment) value;
        // A non-fragment argument already fails on the cast above; this call makes a null argument
        // throw NullPointerException.
        instance.getClass();
        return new ClassInfoInjector(appComponent, activityComponent, new androidx.activity.p_2());
    }
}
