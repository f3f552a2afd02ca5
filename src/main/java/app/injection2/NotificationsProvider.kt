package app.injection2

import classes.ClassesAPI
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.db.BlackHatDb
import notifications.NotificationsAPI

class NotificationsProvider(
    @JvmField val module: Any,
    @JvmField val provider: javax.inject.Provider<*>,
    @JvmField val kind: Int
) : dagger.internal.Factory<Any?> {

    override fun get(): Any {
        // Kinds 1 and 2 cast to different databases; any kind above 3 gives the classes API.
        return when (kind) {
            0 -> {
                val api = (provider.get() as retrofit2.Retrofit).create(NotificationsAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            1 -> {
                val dao = (provider.get() as MessagesListDB).chatDao()
                dagger.internal.Preconditions.checkNotNullFromProvides(dao)
                dao
            }

            2 -> {
                val dao = (provider.get() as BlackHatDb).cacheDao()
                dagger.internal.Preconditions.checkNotNullFromProvides(dao)
                dao
            }

            3 -> {
                // Written fully qualified because the imported notifications.NotificationsAPI
                // already takes the simple name.
                val api = (provider.get() as retrofit2.Retrofit).create(alerts.NotificationsAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            else -> {
                val api = (provider.get() as retrofit2.Retrofit).create(ClassesAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }
        }
    }

}
