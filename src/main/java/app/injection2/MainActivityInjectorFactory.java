/*
 * Builds a new ActivitySubcomponent for each MainActivity passed to create(), after checking that
 * the argument is a non-null MainActivity. Each subcomponent gets the app component plus freshly
 * made module objects of its own.
 */
package app.injection2;

import com.branelor.app.main.activity.MainActivity;

import lifecycle.LifecycleScopeUtils;

import dagger.android.AndroidInjector;

import java.util.Objects;

public final class MainActivityInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;

    public MainActivityInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final AndroidInjector create(Object activity) {
        Objects.requireNonNull((MainActivity) activity);
        return new ActivitySubcomponent(appComponent, new androidx.activity.p_2(), new LifecycleScopeUtils());
    }
}
