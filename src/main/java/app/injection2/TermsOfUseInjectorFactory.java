/*
 * Hands each TermsOfUseFragment a new TermsOfUseInjector built from the two components kept at
 * construction. The fragment is only type-checked and is not passed to the injector.
 */
package app.injection2;

import com.branelor.auth.login.ui.TermsOfUseFragment;
import dagger.android.AndroidInjector;

/** Makes the injector of one TermsOfUseFragment. */
public final class TermsOfUseInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public TermsOfUseInjectorFactory(AppComponent appComponent, ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // Anything other than a TermsOfUseFragment fails here with ClassCastException.
        ((TermsOfUseFragment) instance).getClass();
        // Nothing is cached here, so every create returns a distinct injector.
        return new TermsOfUseInjector(appComponent, activityComponent);
    }
}
