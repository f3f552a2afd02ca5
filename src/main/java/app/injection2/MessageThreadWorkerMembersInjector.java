/*
 * Fills a MessageThreadWorker's repository field from the app component's workerMembers binding.
 * Because that binding is wrapped in DoubleCheck, every injected worker receives the same
 * MessagesThreadRepository. inject() throws ClassCastException for any other type.
 */
package app.injection2;

import com.branelor.chat.ui.worker.MessageThreadWorker;

import dagger.android.AndroidInjector;

public final class MessageThreadWorkerMembersInjector implements AndroidInjector {
    public final AppComponent appComponent;

    public MessageThreadWorkerMembersInjector(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object messageThreadWorker) {
        injectMessageThreadWorker((MessageThreadWorker) messageThreadWorker);
    }

    private MessageThreadWorker injectMessageThreadWorker(MessageThreadWorker instance) {
        instance.repository = appComponent.workerMembers.get();
        return instance;
    }
}
