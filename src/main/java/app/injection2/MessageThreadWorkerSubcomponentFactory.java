/*
 * Produces a MessageThreadWorkerMembersInjector that depends only on the app component, with no
 * activity component involved.
 */
package app.injection2;

import com.branelor.chat.ui.worker.MessageThreadWorker;
import dagger.android.AndroidInjector;

import java.util.Objects;

public final class MessageThreadWorkerSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;

    public MessageThreadWorkerSubcomponentFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // Rejects null and non-MessageThreadWorker arguments with an exception; the worker itself
        // is not forwarded.
        Objects.requireNonNull((MessageThreadWorker) instance);
        return new MessageThreadWorkerMembersInjector(appComponent);
    }
}
