/*
 * Describes one incentive in a StudentOverview list; value defaults to zero and each text field to
 * an empty string.
 */
package pbis

data class Incentive(
    val id: String = "",
    val title: String = "",
    val value: Int = 0,
    val type: String = "",
    val icon: String = "",
    val createdAt: String = ""
) {
    override fun toString(): String {
        return "PbisIncentive(id=$id, title=$title, value=$value, type=$type, icon=$icon, createdAt=$createdAt)"
    }
}
