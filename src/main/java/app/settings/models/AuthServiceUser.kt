/*
 * User profile fields, with guardian status from an exact roomsRole match.
 */
package app.settings.models

data class AuthServiceUser(
    val email: String = "",
    val avatar: String = "",
    val roomsRole: String = "",
    val pendingTermsOfUse: Boolean = true
) {
    fun isGuardian() = roomsRole == "guardian"
}
