/*
 * Holds one assignment as Gson reads it from or writes it to JSON, with each property bound to its
 * key by SerializedName. It nests the teacher, attachments, statistics, the current submission and
 * a translated copy, and each of these is mapped by its own DTO type.
 */
package app.assignment.dto

import com.google.gson.annotations.SerializedName
import vd.TeacherDTO

/**
 * Points and timestamps stay strings, so callers must parse them. Every property except
 * translatedAssignmentDTO is nullable, and attachments holds full objects while attachmentIds
 * holds only ids. Properties are var and the lists are mutable, so equals and hashCode change once
 * an instance is modified.
 */
data class AssignmentDTO(
    @SerializedName("id")
    var id: String?,

    @SerializedName("classId")
    var classId: String?,

    @SerializedName("teacher")
    var teacher: TeacherDTO?,

    @SerializedName("districtId")
    var districtId: String?,

    @SerializedName("title")
    var title: String?,

    @SerializedName("instructions")
    var instructions: String?,

    @SerializedName("studentsIds")
    var studentsIds: ArrayList<String>?,

    @SerializedName("attachments")
    var attachments: ArrayList<AttachmentDTO>?,

    @SerializedName("links")
    var links: ArrayList<String>?,

    @SerializedName("state")
    var state: String?,

    @SerializedName("maxPoints")
    var maxPoints: String?,

    @SerializedName("assignmentType")
    var assignmentType: String?,

    @SerializedName("assignMode")
    var assignMode: String?,

    @SerializedName("dueDate")
    var dueDate: String?,

    @SerializedName("scheduledAt")
    var scheduledAt: String?,

    @SerializedName("createdAt")
    var createdAt: String?,

    @SerializedName("updatedAt")
    var updatedAt: String?,

    @SerializedName("statistics")
    var statistics: StatisticsDTO?,

    @SerializedName("fileRequired")
    var fileRequired: Boolean?,

    @SerializedName("attachmentIds")
    var attachmentIds: ArrayList<String>?,

    @SerializedName("submission")
    var submission: SubmissionDTO?,

    @SerializedName("termId")
    var termId: String?,

    @SerializedName("translated")
    var translatedAssignmentDTO: TranslatedAssignmentDTO
)
