package config

/**
 * The app's fixed configuration. Every server address is a setting: it is read from the system
 * property `minidokaid.<name>` (the start command and the tests point these at the local stub
 * server), then from `minidokaid.base_url` (one address for all servers), and only then falls
 * back to the address the code names.
 */
class AppConfig {
    /** Base URL of the organization, school-app, schedule, content and documents APIs. */
    val apiBaseUrl: String get() = apiBaseUrl()

    /** Base URL of the auth service (oauth/token, api/v1/...). */
    val authBaseUrl: String get() = authBaseUrl()

    /** Base URL of the rooms (classes) API. */
    val roomsUrl: String get() = roomsUrl()

    /** The value the auth interceptor sends in the `App-Id` header. */
    val appId: String = "1030ID"

    /** The app's client (school district) id: the auth service's `clients/{clientId}` paths. */
    val clientId: Int = 77

    /** The app's label. */
    val appLabel: String = "MiniDokaid"

    /** How long (ms) school-app and schedule data stay fresh before they are loaded again. */
    val refreshInterval: Long = 15 * 60 * 1000L

    companion object {
        const val PROPERTY_PREFIX = "minidokaid."

        @JvmStatic
        fun setting(name: String, default: String): String =
            System.getProperty(PROPERTY_PREFIX + name)?.takeIf { it.isNotBlank() }
                ?: System.getProperty(PROPERTY_PREFIX + "base_url")?.takeIf { it.isNotBlank() }
                ?: default

        @JvmStatic
        fun apiBaseUrl(): String = setting("api_url", "https://api.example/")

        @JvmStatic
        fun authBaseUrl(): String = setting("auth_url", "https://auth.example/")

        @JvmStatic
        fun roomsUrl(): String = setting("rooms_url", "https://rooms-api.example/")

        @JvmStatic
        fun badgesUrl(): String = setting("badges_url", "https://badges-api.example/graphql").let {
            // One base address for everything gives the badges endpoint its graphql path there.
            if (System.getProperty(PROPERTY_PREFIX + "badges_url").isNullOrBlank() &&
                !System.getProperty(PROPERTY_PREFIX + "base_url").isNullOrBlank()) it.trimEnd('/') + "/graphql" else it
        }
    }
}
