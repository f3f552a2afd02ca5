package submissionmapping;

import attachments.AttachmentsDataMapper;

/**
 * The attachments mapper handed to the submit-assignment repository's binding (stateless: one
 * shared factory instance).
 */
public final class SubmissionHistoryMapper implements dagger.internal.Factory<AttachmentsDataMapper> {

    @Override
    public AttachmentsDataMapper get() {
        return new AttachmentsDataMapper();
    }

    public static final class InstanceHolder {
        public static final SubmissionHistoryMapper INSTANCE = new SubmissionHistoryMapper();
    }
}
