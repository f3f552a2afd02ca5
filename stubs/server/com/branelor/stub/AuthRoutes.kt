// The auth endpoints of the stub server (app.auth.AuthApi): the token grant checks the seeded
// password and issues an access token and an id token (a JWT whose payload holds the user's
// claims) that later calls must carry as "Authorization: Bearer <token>"; the refresh grant swaps
// a valid refresh token for new tokens; terms of use, mobile settings, subscriptions, device
// records and password reset. State: users, issued tokens, devices, in memory, seeded from
// stubs/data/data.json.
package com.branelor.stub

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.util.Base64
import java.util.UUID

class AuthState(seed: JsonObject) {
    val clientId: Int = seed["client_id"].asInt
    val lifetimeSeconds: Long = seed["token_lifetime_seconds"].asLong
    val users: List<JsonObject> = seed["users"].asJsonArray.map { it.asJsonObject }
    val mobileSettings: JsonObject = seed["mobile_settings"].asJsonObject
    val subscriptions: JsonObject = seed["subscriptions"].asJsonObject
    val termsOfUse: String = seed["terms_of_use"].asString
    val features = seed["features"].asJsonArray

    /** Issued access and id tokens: token -> (user id, expiry in epoch millis). */
    val tokens = mutableMapOf<String, Pair<String, Long>>()
    /** Valid refresh tokens -> user id (a refresh token is used once). */
    val refreshTokens = mutableMapOf<String, String>()
    /** Recorded push tokens: (user id, token). */
    val devices = mutableListOf<Pair<String, String>>()
    val acceptedTerms = mutableSetOf<String>()
    var grants = 0
    var refreshes = 0

    fun user(id: String): JsonObject? = users.firstOrNull { it["id"].asString == id }

    /** Makes every issued access/id token expired (what a long pause would do). */
    fun expireTokens() {
        for (key in tokens.keys.toList()) tokens[key] = tokens.getValue(key).first to 0L
    }
}

private val authStates = java.util.WeakHashMap<StubServer, AuthState>()

/** The auth area's state of this server. */
val StubServer.auth: AuthState get() = authStates.getValue(this)

/** The user whose valid (unexpired) bearer token the request carries, or null. */
fun StubServer.authorizedUser(req: StubRequest): JsonObject? {
    val state = authStates[this] ?: return null
    val header = req.header("Authorization") ?: return null
    val token = header.substringAfter(' ', "").trim()
    val (userId, expiry) = state.tokens[token] ?: return null
    if (expiry < System.currentTimeMillis()) return null
    return state.user(userId)
}

fun StubServer.authRoutes() {
    val state = AuthState(seed("data"))
    authStates[this] = state

    fun error(code: Int, message: String) = json(mapOf("error" to message), code)

    fun jwt(user: JsonObject, expiresAt: Long): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        val claims = JsonObject().apply {
            addProperty("sub", user["id"].asString)
            addProperty("email", user["email"].asString)
            addProperty("avatar", user["avatar"].asString)
            add("roles", JsonObject().apply { addProperty("rooms_role", user["rooms_role"].asString) })
            addProperty("pending_terms_of_use", user["pending_terms_of_use"].asBoolean && user["id"].asString !in state.acceptedTerms)
            addProperty("exp", expiresAt / 1000)
            addProperty("jti", UUID.randomUUID().toString())
        }
        return "$header.${encoder.encodeToString(gson.toJson(claims).toByteArray())}.stub"
    }

    fun issue(user: JsonObject): MockResponse {
        val now = System.currentTimeMillis()
        val expiresAt = now + state.lifetimeSeconds * 1000
        val access = UUID.randomUUID().toString()
        val id = jwt(user, expiresAt)
        val refresh = UUID.randomUUID().toString()
        val userId = user["id"].asString
        state.tokens[access] = userId to expiresAt
        state.tokens[id] = userId to expiresAt
        state.refreshTokens[refresh] = userId
        return json(mapOf(
            "access_token" to access, "created_at" to (now / 1000).toInt(), "expires_in" to state.lifetimeSeconds.toInt(),
            "id_token" to id, "refresh_token" to refresh, "scope" to "openid", "token_type" to "Bearer"
        ))
    }

    route("POST", "oauth/token") { req ->
        val body = req.json()
        val refresh = body["refresh_token"]?.takeIf { !it.isJsonNull }?.asString
        if (body.has("refresh_token") || body["grant_type"]?.asString == "refresh_token") {
            val userId = refresh?.let { state.refreshTokens.remove(it) } ?: return@route error(401, "invalid refresh token")
            state.refreshes++
            issue(state.user(userId)!!)
        } else {
            val email = body["email"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val password = body["password"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val user = state.users.firstOrNull { it["email"].asString.equals(email, ignoreCase = true) }
            if (user == null || user["password"].asString != password) return@route error(401, "Invalid email or password")
            state.grants++
            issue(user)
        }
    }

    route("GET", "api/v1/terms_of_use") { req ->
        authorizedUser(req) ?: return@route error(401, "no valid token")
        json(mapOf("content" to state.termsOfUse))
    }

    route("POST", "api/v1/users/{user_id}/accept_terms_of_use") { req ->
        // Recorded for the user whose token the request carries; another user's id is not found.
        val user = authorizedUser(req) ?: return@route error(401, "no valid token")
        if (req.params["user_id"] != user["id"].asString) return@route error(404, "no such user")
        state.acceptedTerms += user["id"].asString
        json(mapOf("accepted" to true))
    }

    route("GET", "api/v1/clients/{clientId}/mobile_settings") { req ->
        authorizedUser(req) ?: return@route error(401, "no valid token")
        if (req.params["clientId"] != state.clientId.toString()) return@route error(404, "unknown client")
        json(state.mobileSettings)
    }

    route("GET", "api/v1/clients/{clientId}/features") { req ->
        // Read at start, before anyone signs in, so no token is needed.
        if (req.params["clientId"] != state.clientId.toString()) return@route error(404, "unknown client")
        json(JsonObject().apply { add("features", state.features) })
    }

    route("GET", "api/v1/clients/{clientId}/subscriptions") { req ->
        authorizedUser(req) ?: return@route error(401, "no valid token")
        if (req.params["clientId"] != state.clientId.toString()) return@route error(404, "unknown client")
        json(state.subscriptions)
    }

    route("POST", "api/v1/users/{user_id}/record_device") { req ->
        val user = authorizedUser(req) ?: return@route error(401, "no valid token")
        val token = req.json()["token"]?.takeIf { !it.isJsonNull }?.asString ?: return@route error(422, "token missing")
        state.devices.removeAll { it.second == token }
        state.devices += user["id"].asString to token
        json(mapOf("recorded" to true))
    }

    route("DELETE", "api/v1/users/{user_id}/device_tokens/{token_id}") { req ->
        val user = authorizedUser(req) ?: return@route error(401, "no valid token")
        val removed = state.devices.removeAll { it.first == user["id"].asString && it.second == req.params["token_id"] }
        if (removed) json(mapOf("deleted" to true)) else error(404, "no such device token")
    }

    route("POST", "users/password") { req ->
        // Multipart: the form field holding an email address names the account.
        val email = Regex("[^\\s\"]+@[^\\s\"]+").find(req.body)?.value
        if (email != null && state.users.any { it["email"].asString.equals(email, ignoreCase = true) }) {
            json(mapOf("message" to "Reset instructions sent"))
        } else {
            error(404, "Email not found")
        }
    }
}
