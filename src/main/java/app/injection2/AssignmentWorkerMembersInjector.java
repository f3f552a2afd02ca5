/*
 * Fills the messagesThreadRepository field of an AssignmentMessageThreadWorker from the app
 * component's workerMembers provider each time inject is called with that worker.
 */
package app.injection2;

import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker;
import dagger.android.AndroidInjector;

public final class AssignmentWorkerMembersInjector implements AndroidInjector {
    public final AppComponent appComponent;

    public AssignmentWorkerMembersInjector(final AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(final Object value) {
        // Any other object type makes this cast throw ClassCastException.
        AssignmentMessageThreadWorker instance = (AssignmentMessageThreadWorker) value;
        instance.messagesThreadRepository = appComponent.workerMembers.get();
    }
}
