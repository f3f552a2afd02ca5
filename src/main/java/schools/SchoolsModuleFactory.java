/*
 * Supplies a SchoolsLabel by wrapping the application in a new SchoolsLabelSource on each get.
 */
package schools;

import android.app.Application;
import app.strings.SchoolsLabel;
import app.strings.SchoolsLabelSource;
import dagger.internal.Factory;
import javax.inject.Provider;

/** The select-schools dialog's label source (kind 0, the only kind), read from the application's strings. */
public final class SchoolsModuleFactory implements Factory<SchoolsLabel> {
    public final SchoolsModule module;
    public final Provider<Application> applicationProvider;
    public final int kind;

    public SchoolsModuleFactory(SchoolsModule module, Provider<Application> applicationProvider, int kind) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.kind = kind;
    }

    @Override
    public SchoolsLabel get() {
        // The application is taken from its provider at every call rather than captured in the
        // constructor, so each label source wraps whatever the provider returns then.
        return new SchoolsLabelSource(applicationProvider.get());
    }
}
