/*
 * Models the two kinds of classwork card, assignments and assessments; they share an id, title,
 * due date and status and differ in how isLoaded decides completion.
 */
package items

import classroom.Attachment2

/** A card of the classwork list. */
sealed class ClassworkItem {
    abstract val id: String
    abstract val title: String
    abstract val dueDate: String
    abstract val status: String

    /** True once the work is turned in (or, for an assessment, graded). */
    abstract fun isLoaded(): Boolean

    data class Assignment(
        override val id: String,
        override val title: String,
        val description: String,
        override val dueDate: String,
        val maxPoints: String,
        override val status: String,
        val turnedIn: Boolean,
        val grade: String,
        val attachments: List<Attachment2> = emptyList()
    ) : ClassworkItem() {
        /**
         * Follows the turned-in flag alone; the grade plays no part.
         */
        override fun isLoaded(): Boolean = turnedIn
    }

    data class Assessment(
        override val id: String,
        override val title: String,
        val instructions: String,
        override val dueDate: String,
        val totalPoints: String,
        override val status: String,
        val grade: String
    ) : ClassworkItem() {
        /**
         * An empty grade means not graded; any non-empty text, even "0", counts as loaded.
         */
        override fun isLoaded(): Boolean = grade.isNotEmpty()
    }
}
