package attachments

/** The attachment UI mapper that the classwork screen holds (AttachmentsUiMapperHolder). */
class AttachmentsUiDataMapper
