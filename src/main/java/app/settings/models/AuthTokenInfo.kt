/*
 * Carries token strings and integer timing values, each defaulting to empty or zero.
 */
package app.settings.models

data class AuthTokenInfo(
    val accessToken: String = "",
    val createdAt: Int = 0,
    val expiresIn: Int = 0,
    val idToken: String = "",
    val refreshToken: String = "",
    val scope: String = "",
    val tokenType: String = ""
)
