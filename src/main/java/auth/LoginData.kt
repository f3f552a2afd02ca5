package auth

import app.settings.models.AuthServiceUser

/** The signed-in session: the token requests carry and the user's claims read from it. */
data class LoginData(
    val token: String,
    val user: AuthServiceUser
)
