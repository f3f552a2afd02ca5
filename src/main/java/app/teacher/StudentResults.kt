/*
 * Every field is nullable with a null default, so a key missing from the JSON stays null.
 */
package app.teacher

import com.google.gson.annotations.SerializedName

/** Reply of `GET v1/assessments/{assessment_id}/student_results`: one graded item per question. */
data class StudentResults(
    @SerializedName("results") val results: List<QuestionResult>? = null
)

/**
 * The student's answer beside the correct one, with earnedPoints out of totalPoints, such as 3 of
 * 5.
 */
data class QuestionResult(
    @SerializedName("questionId") val questionId: String? = null,
    @SerializedName("question") val question: String? = null,
    @SerializedName("answer") val answer: String? = null,
    @SerializedName("correctAnswer") val correctAnswer: String? = null,
    @SerializedName("earnedPoints") val earnedPoints: Int? = null,
    @SerializedName("totalPoints") val totalPoints: Int? = null
)
