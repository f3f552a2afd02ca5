package attachments

/** The attachment mapper that the submission mapper is built with (the mapping itself is SubmissionMapper's). */
class AttachmentsDataMapper
