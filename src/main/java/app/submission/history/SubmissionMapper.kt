/*
 * Converts provider attachments and submission models into the app's Attachment2 and
 * SubmissionData types. Every attachment goes through mapAttachment, and new uploads then get
 * their status and submitted flag overridden.
 */
package app.submission.history

import com.branelor.app.assignments.Attachment2
import attachments.AttachmentsDataMapper
import classroom.SubmissionData
import com.branelor.attachments.provider.domain.Attachment
import submission.SubmissionModel

class SubmissionMapper(
    private val attachmentsDataMapper: AttachmentsDataMapper
) {

    /**
     * A null list yields an empty ArrayList. Otherwise order is kept, with one Attachment2 per
     * input.
     */
    fun mapAttachments(list: List<Attachment>?): ArrayList<Attachment2> {
        val attachments = ArrayList<Attachment2>()
        list?.let {
            for (attachment in it) {
                attachments.add(mapAttachment(attachment))
            }
        }
        return attachments
    }

    /**
     * SubmissionData carries only the attachments' upload ids, in list order, together with the
     * submission id and text.
     */
    fun mapSubmission(submission: SubmissionModel) =
        SubmissionData(
            submission.id,
            submission.attachments.map { it.uploadId },
            submission.text
        )

    /**
     * A file just uploaded from the picker: an uploaded draft (status 2), not yet turned in.
     */
    fun fromProviderToNewAttachment(attachment: Attachment) =
        mapAttachment(attachment).copy(status = Attachment2.STATUS_UPLOADED, isSubmitted = false)

    /**
     * Fields not set here keep Attachment2's defaults, which fromProviderToNewAttachment then
     * overrides for status and isSubmitted.
     */
    fun mapAttachment(attachment: Attachment) =
        Attachment2(
            id = attachment.id,
            fileName = attachment.fileName,
            publicUrl = attachment.public_url,
            mimeType = attachment.mime_type,
            isFlagged = attachment.isFlagged
        )
}
