/*
 * Supplies a SchoolsLabel for the schools data module by wrapping the application in a new
 * SchoolsLabelSource on each get, as SchoolsModuleFactory does.
 */
package schoolsdata;

import android.app.Application;
import app.strings.SchoolsLabel;
import app.strings.SchoolsLabelSource;
import dagger.internal.Factory;
import javax.inject.Provider;

/** The schools menu's label source (kind 0, the only kind), read from the application's strings. */
public final class SchoolsDataFactory implements Factory<SchoolsLabel> {
    public final Object module;
    public final Provider<Application> applicationProvider;
    public final int kind;

    public SchoolsDataFactory(Object module, Provider<Application> applicationProvider, int kind) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.kind = kind;
    }

    @Override
    public SchoolsLabel get() {
        // The application is taken from its provider at each call, so every get returns a separate
        // label source.
        return new SchoolsLabelSource(applicationProvider.get());
    }
}
