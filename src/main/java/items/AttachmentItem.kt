package items

import classroom.Attachment2

/**
 * A post of a class stream, as its row shows it: an assignment, an assessment or an announcement.
 * [translated] is set while the translated text shows; [title] and [body] hold the translated text
 * once it has been fetched.
 */
sealed class AttachmentItem {
    abstract val id: String
    abstract val type: String
    abstract val name: String
    abstract val attachments: List<Attachment2>
    abstract val translatedTitle: String?
    abstract val translatedDescription: String?
    abstract val translatedBody: String?
    abstract val description: String

    /** The id of the assignment, assessment or announcement that the post is about. */
    abstract val objectId: String

    var translated: Boolean = false
    var title: String = ""
    var body: String = ""

    val isTranslated: Boolean get() = translated

    fun id(): String = id

    data class AssignmentItem(
        override val id: String,
        override val name: String,
        override val description: String,
        val dueDate: String,
        val maxPoints: String,
        override val attachments: List<Attachment2> = emptyList(),
        override val translatedTitle: String? = null,
        override val translatedDescription: String? = null,
        override val objectId: String = "",
        /** The student's grade once the assignment is graded (empty before). */
        val grade: String = ""
    ) : AttachmentItem() {
        override val type: String get() = TYPE_ASSIGNMENT
        override val translatedBody: String? get() = null

        init {
            title = name
        }
    }

    data class AssessmentItem(
        override val id: String,
        override val name: String,
        override val description: String,
        val dueDate: String,
        val totalPoints: String,
        override val attachments: List<Attachment2> = emptyList(),
        override val translatedTitle: String? = null,
        override val translatedDescription: String? = null,
        override val objectId: String = "",
        /** The student's grade once the assessment is graded (empty before). */
        val grade: String = ""
    ) : AttachmentItem() {
        override val type: String get() = TYPE_ASSESSMENT
        override val translatedBody: String? get() = null

        init {
            title = name
        }
    }

    data class AnnouncementItem(
        override val id: String,
        override val name: String,
        val text: String,
        override val attachments: List<Attachment2> = emptyList(),
        override val translatedBody: String? = null,
        override val objectId: String = ""
    ) : AttachmentItem() {
        override val type: String get() = TYPE_ANNOUNCEMENT
        override val description: String get() = text
        override val translatedTitle: String? get() = null
        override val translatedDescription: String? get() = null

        init {
            body = text
        }
    }

    companion object {
        const val TYPE_ASSIGNMENT = "assignment"
        const val TYPE_ASSESSMENT = "assessment"
        const val TYPE_ANNOUNCEMENT = "announcement"
    }
}
