package submissionapi

import dagger.Module

/** Dagger module of the submission-history API binding. */
@Module
class SubmissionHistoryApiKind
