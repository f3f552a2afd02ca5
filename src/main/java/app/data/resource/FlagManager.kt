package app.data.resource

import android.content.Context
import android.content.SharedPreferences

/** Feature flags by name ("rooms-behavior-nav", ...); a flag that was never set is off. */
class FlagManager(context: Context) {

    private val flags: SharedPreferences =
        context.getSharedPreferences(FLAGS_NAME, Context.MODE_PRIVATE)

    fun isEnabled(name: String): Boolean = flags.getBoolean(name, false)

    /** Stores the client's features as the server lists them, each by its name. */
    fun setFlags(features: Map<String, Boolean>) =
        flags.edit().apply { features.forEach { (name, enabled) -> putBoolean(name, enabled) } }.apply()

    companion object {
        const val FLAGS_NAME = "feature_flags"
    }
}
