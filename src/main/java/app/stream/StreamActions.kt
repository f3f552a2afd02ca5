package app.stream

import items.AttachmentItem

/** What a stream row asks its view model to do. */
sealed interface StreamAction

/** Whether a post's translation is shown (IDLE: undo it) or asked for (LOADING). */
enum class TranslationStatus { IDLE, LOADING }

sealed class ForumsAction : StreamAction {
    /** Translate [item], or show its original text again. */
    data class TranslateStream(val item: AttachmentItem, val status: TranslationStatus) : ForumsAction()
}

/** Open the assignment of the stream post [id]. */
data class ViewPeerSendingStreamAssignmentId(val id: String) : StreamAction

/** Open the assessment of the stream post [id]. */
data class ViewPeerSendingStreamAssessmentId(val id: String) : StreamAction

/** Open the announcement [id]. */
data class ViewPeerSendingStreamAnnouncementId(val id: String) : StreamAction
