/*
 * Every field is nullable with a null default, so Gson leaves null wherever the JSON omits a key.
 */
package app.teacher

import com.google.gson.annotations.SerializedName

/** Reply of `GET v1/assessments/{assessment_id}/questions`. */
data class QuestionList(
    @SerializedName("questions") val questions: List<Question>? = null
)

data class Question(
    @SerializedName("id") val id: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("points") val points: Int? = null,
    @SerializedName("options") val options: List<QuestionOption>? = null
)

/**
 * Option ids are Strings, the type that Answer.optionIds sends.
 */
data class QuestionOption(
    @SerializedName("id") val id: String? = null,
    @SerializedName("text") val text: String? = null
)
