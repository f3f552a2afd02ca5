/*
 * Holds one student's submission for an assignment, as mapped by Gson. It carries the ids that
 * link it to a class, student and assignment, plus review and turn-in flags, grades, timestamps,
 * the submitted content and the student's name.
 */
package app.assignment.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key updateAt fills updatedAt. Grades and status are strings, and every property
 * defaults to null, so absent keys stay null.
 */
data class SubmissionDTO(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("classId")
    val classId: String? = null,

    @SerializedName("studentId")
    val studentId: String? = null,

    @SerializedName("assignmentId")
    val assignmentId: String? = null,

    @SerializedName("reviewed")
    val reviewed: Boolean? = null,

    @SerializedName("turnedIn")
    val turnedIn: Boolean? = null,

    @SerializedName("grade")
    val grade: String? = null,

    @SerializedName("draftGrade")
    val draftGrade: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("updateAt")
    val updatedAt: String? = null,

    @SerializedName("turnedInAt")
    val turnedInAt: String? = null,

    @SerializedName("reviewedAt")
    val reviewedAt: String? = null,

    @SerializedName("content")
    val content: ContentDTO? = null,

    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("lastName")
    val lastName: String? = null,

    @SerializedName("status")
    val status: String? = null,  // status is a string here

    @SerializedName("comment")
    val comment: String? = null  // Can be null, so keep it nullable
)
