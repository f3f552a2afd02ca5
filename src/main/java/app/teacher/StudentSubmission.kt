package app.teacher

import com.google.gson.annotations.SerializedName

/** Reply of `GET v1/assessments/{assessment_id}/student_submission`: the saved answers. */
data class StudentSubmission(
    @SerializedName("status") val status: String? = null,
    @SerializedName("answers") val answers: List<Answer>? = null
)
