/*
 * Gson writes each property under its SerializedName key.
 */
package app.teacher

import com.google.gson.annotations.SerializedName

/** Body of `POST v1/assessments/{assessment_id}/answers`. */
data class AnswerRequest(
    @SerializedName("answers") val answers: List<Answer>,
    @SerializedName("submit") val submit: Boolean
)

/**
 * optionIds is a list, so one question can send several options.
 */
data class Answer(
    @SerializedName("questionId") val questionId: String,
    @SerializedName("optionIds") val optionIds: List<String>
)
