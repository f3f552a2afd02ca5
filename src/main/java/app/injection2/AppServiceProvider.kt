/*
 * Builds app-level dependencies chosen by kind: kinds 0 and 1 yield strings through provideString,
 * kind 2 builds the messages-list Room database from the application context, and any other kind
 * takes the organization DAO from a BlackHatDb. The provider must supply whatever type the chosen
 * branch casts to.
 */
package app.injection2

import android.app.Application
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.db.BlackHatDb
import manager.ManagerFunctions
import app.data.local.SharedPreferencesManager

class AppServiceProvider(
    @JvmField val module: Any,
    @JvmField val provider: javax.inject.Provider<*>,
    @JvmField val kind: Int
) : dagger.internal.Factory<Any?> {

    // Supplies the string bindings of this factory: the app id or the badges endpoint.
    fun provideString(): String {
        return when (kind) {
            0 -> {
                provider.get() as ManagerFunctions
                "1030ID"
            }

            else -> {
                (provider.get() as SharedPreferencesManager)
                    .getString("badges_url", config.AppConfig.badgesUrl())
                    ?.takeIf {
                        // An empty stored value fails this test and becomes null, so the elvis
                        // falls back to the default; for example a stored "" gives badgesUrl().
                        it.isNotEmpty()
                    }
                    ?: config.AppConfig.badgesUrl()
            }
        }
    }

    override fun get(): Any? {
        return when (kind) {
            0 -> provideString()

            1 -> provideString()

            2 -> {
                (provider.get() as Application).applicationContext.let {
                    androidx.room.Room.databaseBuilder(
                        it,
                        MessagesListDB::class.java,
                        "messages_list.db"
                    )
                }.apply {
                    // On a schema version change with no migration, Room drops and recreates the
                    // tables, so stored messages are lost instead of the build failing.
                    fallbackToDestructiveMigration()
                }.build()
            }

            else -> {
                val dao = (provider.get() as BlackHatDb).organizationDao()
                dagger.internal.Preconditions.checkNotNullFromProvides(dao)
                dao
            }
        }
    }


}
