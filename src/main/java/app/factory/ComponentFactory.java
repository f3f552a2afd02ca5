package app.factory;

import app.chat.messages.MessagesListDependencies;
import app.chat.thread.MessageMapper;
import app.submission.history.AssignmentSubmissionViewModel;
import app.submission.history.SubmissionMapper;

import assignments.AssignmentRepository;
import firstsource.FirstSource;
import kp.b_2;
import messages.thread.MessagesThreadRepository;
import op.a_2;
import secondsource.SecondSource;

public final class ComponentFactory implements b_2 {
    public final int kind;
    public final a_2 first;
    public final a_2 second;

    /**
     * Constructor order is first, second, kind; get() reads both providers.
     */
    public ComponentFactory(a_2 provider, a_2 provider2, int i) {
        this.kind = i;
        this.first = provider;
        this.second = provider2;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        a_2 provider = this.second;
        a_2 provider2 = this.first;
        // Only kind 0 and 1 are matched; every other value builds MessagesListDependencies.
        switch (i) {
            case 0:
                return new DualSource((FirstSource) provider2.get(), (SecondSource) provider.get());
            case 1:
                return new AssignmentSubmissionViewModel((AssignmentRepository) provider2.get(), (SubmissionMapper) provider.get());
            default: {
                // Reads first before second, as the other cases do, although the constructor takes
                // the repository first.
                MessageMapper mappers = (MessageMapper) provider2.get();
                return new MessagesListDependencies((MessagesThreadRepository) provider.get(), mappers);
            }
        }
    }
}
