/*
 * Builds notification, chat and schedule dependencies by kind: kinds 0 and 3 create two distinct
 * NotificationsApi Retrofit services, kinds 1 and 2 fetch DAOs from the messages-list and BlackHat
 * databases, and other kinds create ClassesApi. Each result passes Dagger's
 * checkNotNullFromProvides, which throws NullPointerException rather than hand null to the graph.
 */
package app.injection2

import rooms.classes.ClassesApi
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.db.BlackHatDb
import notifications.NotificationsApi

class NotificationsProvider(
    @JvmField val module: Any,
    @JvmField val provider: javax.inject.Provider<*>,
    @JvmField val kind: Int
) : dagger.internal.Factory<Any?> {

    override fun get(): Any {
        return when (kind) {
            0 -> {
                val api = (provider.get() as retrofit2.Retrofit).create(NotificationsApi::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            1 -> {
                val dao = (provider.get() as MessagesListDB).messagesDao()
                dagger.internal.Preconditions.checkNotNullFromProvides(dao)
                dao
            }

            2 -> {
                val dao = (provider.get() as BlackHatDb).scheduleDao()
                dagger.internal.Preconditions.checkNotNullFromProvides(dao)
                dao
            }

            3 -> {
                // Written fully qualified because the imported notifications.NotificationsApi
                // already takes the simple name.
                val api = (provider.get() as retrofit2.Retrofit).create(notificationsdata.NotificationsApi::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            else -> {
                // Every kind not matched above, negative ones included, lands here, so an unknown
                // kind yields a ClassesApi instead of an error.
                val api = (provider.get() as retrofit2.Retrofit).create(ClassesApi::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }
        }
    }

}
