/*
 * Summarises a student with an integer balance and an Incentive list; no field has a default.
 */
package pbis

data class StudentOverview(
    val personId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val avatarUrl: String,
    val userId: String,
    val balance: Int,
    val incentives: List<Incentive>,
)
