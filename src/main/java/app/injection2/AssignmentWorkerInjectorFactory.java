/*
 * Creates the member injector for an AssignmentMessageThreadWorker, returning a new
 * AssignmentWorkerMembersInjector tied to the app component.
 */
package app.injection2;

import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker;

import dagger.android.AndroidInjector;

import java.util.Objects;

public final class AssignmentWorkerInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;

    public AssignmentWorkerInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final AndroidInjector create(Object workerInstance) {
        // The cast rejects other types and requireNonNull rejects null. The worker itself is not
        // kept, because the returned injector receives it through inject().
        Objects.requireNonNull((AssignmentMessageThreadWorker) workerInstance);
        return new AssignmentWorkerMembersInjector(appComponent);
    }
}
