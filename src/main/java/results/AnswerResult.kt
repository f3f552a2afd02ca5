/*
 * Scores one answer from its earned and total points: zero or less fails, below the total is
 * partial credit (2 of 5), and the total or more is correct.
 */
package results

/** One graded question of a graded assessment. */
data class AnswerResult(
    val id: String,
    val question: String,
    val answer: String,
    val correctAnswer: String,
    private val earned: Int,
    private val total: Int
) {
    fun earnedPoints(): Int = earned

    fun totalPoints(): Int = total

    val isCorrect: Boolean get() = earned >= total

    val result: ResultType
        get() = when {
            earned <= 0 -> ResultType.FAIL
            earned < total -> ResultType.PARTIAL_CREDIT
            else -> ResultType.CORRECT
        }
}
