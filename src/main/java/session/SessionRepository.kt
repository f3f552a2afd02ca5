package session

/**
 * What the signed-in session keeps in memory for the screens (loaded values by key); emptied when
 * the session ends or the app goes away.
 */
class SessionRepository(val sessionManager: SessionManager) {
    val cache: MutableMap<String, Any?> = java.util.Collections.synchronizedMap(LinkedHashMap())
}
