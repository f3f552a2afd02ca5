package session

import auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The session of the signed-in user: started when a token is there, reset (emptied) when the user
 * changes or signs out. [clientId] is the app's client id.
 */
class SessionManager(
    val authRepository: AuthRepository,
    val clientId: Int
) {
    private val active = MutableStateFlow(authRepository.getToken().isNotBlank())
    val isActive: StateFlow<Boolean> = active

    /** The id the current session was started with (changes on every reset). */
    var sessionId: Long = System.currentTimeMillis()
        private set

    fun reset() {
        sessionId = System.currentTimeMillis()
        active.value = authRepository.getToken().isNotBlank()
    }
}
