package app.submission.history;

import attachments.AttachmentsDataMapper;

/**
 * The submission mapper of the submit-assignment and submission-history view models (a new one on
 * every get; kind 0 is the only kind the injectors make).
 */
public final class SubmissionHistoryRepository implements dagger.internal.Factory<SubmissionMapper> {
    public final int kind;

    public SubmissionHistoryRepository(int kind) {
        this.kind = kind;
    }

    @Override
    public SubmissionMapper get() {
        return new SubmissionMapper(new AttachmentsDataMapper());
    }
}
