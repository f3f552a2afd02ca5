/*
 * Models stream content as a sealed hierarchy, with mutable fields shared by every item in the
 * base and one data class per kind: assessments, assignments and announcements. Their submission
 * types are nested but do not extend the base. Because a data class only uses primary-constructor
 * properties in equals, hashCode and toString, the base fields never take part in those. For
 * example, two Assessment values with different ids but the same name still compare equal.
 */
package classroom

import com.google.gson.annotations.SerializedName

sealed class StreamItem {
    /**
     * Base fields are vars outside any constructor, so they are filled in after construction, for
     * example by Gson reflection.
     */
    @SerializedName("id") var id: String? = null
    @SerializedName("state") var state: String? = null

    @SerializedName("termId") var termId: String? = null
    @SerializedName("districtId") var districtId: String? = null

    /**
     * Timestamps stay as raw strings, and nothing here parses or checks their format.
     */
    @SerializedName("createdAt") var createdAt: String? = null
    @SerializedName("scheduledAt") var scheduledAt: String? = null
    @SerializedName("updatedAt") var updatedAt: String? = null
    @SerializedName("deletedAt") var deletedAt: String? = null
    /**
     * Attachments reuse the mutable Attachment2 type.
     */
    @SerializedName("attachments") var attachments: List<Attachment2>? = null
    @SerializedName("classId") var classId: String? = null
    @SerializedName("links") var links: List<String>? = null

    /**
     * Counts and points are Strings, not numbers, so callers must parse them before doing
     * arithmetic.
     */
    data class Assessment(
        @SerializedName("name") val name: String? = null,
        @SerializedName("dueDate") val dueDate: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("instructions") val instructions: String? = null,
        @SerializedName("questionCount") val questionCount: String? = null,
        @SerializedName("totalPoints") val totalPoints: String? = null,
        @SerializedName("submissions") val submissions: List<AssessmentSubmission>? = null,
        @SerializedName("submission") val submission: AssessmentSubmission? = null
    ) : StreamItem() {
        override fun toString(): String =
            "StreamAssessmentDTO(name=$name, dueOn=$dueDate, status=$status, instructions=$instructions, " +
                "questionCount=$questionCount, totalPoints=$totalPoints, submissions=$submissions, " +
                "submission=$submission)"
    }

    /**
     * Not a StreamItem subclass, so it carries none of the shared id or date fields.
     */
    data class AssessmentSubmission(
        @SerializedName("grade") val grade: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("turnedInAt") val turnedInAt: String? = null,
        @SerializedName("gradedAt") val gradedAt: String? = null
    ) {
        /**
         * The label reads submittedOn and gradedOn for the turnedInAt and gradedAt values.
         */
        override fun toString(): String =
            "StreamAssessmentSubmissionDTO(grade=$grade, status=$status, submittedOn=$turnedInAt, gradedOn=$gradedAt)"
    }

    /**
     * Unlike Assessment, maxPoints is one String here and fileRequired is a nullable Boolean.
     */
    data class Assignment(
        @SerializedName("dueDate") val dueDate: String? = null,
        @SerializedName("fileRequired") val fileRequired: Boolean? = null,
        @SerializedName("instructions") val instructions: String? = null,
        @SerializedName("maxPoints") val maxPoints: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("submissions") val submissions: List<AssignmentSubmission>? = null,
        @SerializedName("submission") val submission: AssignmentSubmission? = null
    ) : StreamItem() {
        override fun toString(): String =
            "StreamAssignmentDTO(dueDate=$dueDate, fileRequired=$fileRequired, instructions=$instructions, " +
                "maxPoints=$maxPoints, title=$title, submissions=$submissions, submission=$submission)"
    }

    /**
     * reviewed and turnedIn are nullable Booleans, so null is distinct from false.
     */
    data class AssignmentSubmission(
        @SerializedName("arn") val arn: String? = null,
        @SerializedName("reviewed") val reviewed: Boolean? = null,
        @SerializedName("turnedIn") val turnedIn: Boolean? = null,
        @SerializedName("grade") val grade: String? = null,
        @SerializedName("status") val status: String? = null
    ) {
        override fun toString(): String =
            "StreamAssignmentSubmissionDTO(arn=$arn, reviewed=$reviewed, turnedIn=$turnedIn, grade=$grade, " +
                "status=$status)"
    }

    /**
     * Carries only a body string beyond the shared base fields.
     */
    data class Announcement(
        @SerializedName("body") val body: String? = null
    ) : StreamItem() {
        override fun toString(): String = "StreamAnnouncementDTO(body=$body)"
    }
}
