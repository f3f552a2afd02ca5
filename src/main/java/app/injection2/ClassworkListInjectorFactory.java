/*
 * Creates a ClassworkListInjector for a fragment, passing on the app and activity components this
 * factory was built with.
 */
package app.injection2;

import com.branelor.classwork.ui.ClassworkListFragment;
import dagger.android.AndroidInjector;

public final class ClassworkListInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public ClassworkListInjectorFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
    }

    /**
     * arg must be a non-null ClassworkListFragment: the cast fails otherwise, and getClass throws
     * NullPointerException on null. Each call returns a fresh injector.
     */
    @Override
    public final AndroidInjector create(Object arg) {
        ((ClassworkListFragment) arg).getClass();
        return new ClassworkListInjector(this.appComponent, this.activityComponent);
    }
}
