/*
 * One Dagger factory class that serves three bindings, picked by kind, and the roles of the two
 * providers depend on kind. Kind 0 builds a CombinedFeedRepository, kind 1 an
 * AssignmentSubmissionViewModel, and any other value, such as 2, a MessagesListDependencies.
 */
package app.factory;

import app.chat.messages.MessagesListDependencies;
import app.chat.thread.MessageMapper;
import app.submission.history.AssignmentSubmissionViewModel;
import app.submission.history.SubmissionMapper;

import com.branelor.data.repository.SubmitAssignmentRepository;
import feedmapper.CombinedFeedMapper;
import app.feed.SectionFeedApi;
import dagger.internal.Factory;
import messages.thread.MessagesThreadRepository;
import javax.inject.Provider;
import feedrepository.CombinedFeedRepository;

public final class ComponentFactory implements Factory {
    public final int kind;
    public final Provider first;
    public final Provider second;

    public ComponentFactory(Provider provider, Provider provider2, int i) {
        this.kind = i;
        this.first = provider;
        this.second = provider2;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Provider provider = this.second;
        Provider provider2 = this.first;
        switch (i) {
            case 0:
                return new CombinedFeedRepository((SectionFeedApi) provider2.get(), (CombinedFeedMapper) provider.get());
            case 1:
                return new AssignmentSubmissionViewModel((SubmitAssignmentRepository) provider2.get(), (SubmissionMapper) provider.get());
            // Here first yields the MessageMapper and second the thread repository, the reverse of
            // the constructor's argument order. first is fetched before second, as in the other
            // cases.
            default: {
                MessageMapper mappers = (MessageMapper) provider2.get();
                return new MessagesListDependencies((MessagesThreadRepository) provider.get(), mappers);
            }
        }
    }
}
