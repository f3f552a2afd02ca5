/*
 * Wraps an already built AppComponent and fills the Application's injected fields from it. Call
 * factory().create(application) to build the graph, then inject(app) before the app reads those
 * fields. Inject only copies values, so calling it again asks every provider once more.
 */
package di;

import android.app.Application;
import apis.ApiModule;
import app.injection2.AppComponent;
import com.branelor.app.application.BlackHatApplication;
import core.CoreModule;
import features.FeatureModule;
import logging.LoggingModule;
import modules.ActivityModule;
import modules.DataModule;
import network.NetworkModule;

/** Builds the app's object graph (AppComponent) from its modules and injects the Application. */
public final class DaggerAppComponent {
    public final AppComponent appComponent;

    /**
     * Private, so instances come only from Factory.create, which always passes a freshly built
     * graph.
     */
    private DaggerAppComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Factory factory() {
        return new Factory();
    }

    /**
     * Each field takes the result of one provider's get. Whether the app shares that instance with
     * other users of the graph depends on the binding's scope.
     */
    public void inject(BlackHatApplication instance) {
        instance.dispatchingAndroidInjector = appComponent.androidInjector();
        instance.sessionRepository = appComponent.sessionRepositoryProvider.get();
        // the connectivity monitor that the network checker uses
        instance.networkMonitor = appComponent.connectionMonitorProvider.get();
        instance.managerFunctions = appComponent.managerFunctionsProvider.get();
        // AppScope is a CoroutineScope
        instance.applicationScope = appComponent.connectivityProvider.get();
        instance.analytics = appComponent.fileStoreProvider.get();
        instance.appSku = appComponent.tokenProvider.get();
    }

    public static final class Factory {
        public DaggerAppComponent create(Application application) {
            // Each create makes new module objects and a new AppComponent, so two calls yield two
            // independent graphs.
            return new DaggerAppComponent(new AppComponent(new CoreModule(), new NetworkModule(), new LoggingModule(),
                    new androidx.activity.p_2(), new ApiModule(), new FeatureModule(), new ApiModule(), new ApiModule(),
                    new androidx.activity.p_2(), new ActivityModule(), new DataModule(), new FeatureModule(),
                    new FeatureModule(), new ApiModule(), new DataModule(), new androidx.activity.p_2(), new DataModule(),
                    new DataModule(), application));
        }
    }
}
