package app.data.local

import android.content.Context
import android.content.SharedPreferences

/** The app's settings file: tokens, first-run and per-school flags. */
class SharedPreferencesManager(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The same preferences under the name the menus' and settings' dispatchers read. */
    val sharedPreferences: SharedPreferences get() = preferences

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    fun setValue(key: String, value: Boolean) = putBoolean(key, value)

    companion object {
        const val PREFERENCES_NAME = "branelor_preferences"
    }
}
