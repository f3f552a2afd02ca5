package app.injection2

import classes.ClassesAPI
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import com.branelor.db.BlackHatDb
import notifications.NotificationsAPI

class NotificationsProvider(
    @JvmField val module: Any,
    @JvmField val provider: op.a_2<*>,
    @JvmField val kind: Int
) : kp.b_2<Any?> {

    override fun get(): Any {
        // Kinds 1 and 2 cast to different databases; any kind above 3 gives the classes API.
        return when (kind) {
            0 -> {
                val api = (provider.get() as xt.b0_2).b(NotificationsAPI::class.java)
                ph.a_2.h(api)
                api
            }

            1 -> {
                val dao = (provider.get() as MessagesListDB).chatDao()
                ph.a_2.h(dao)
                dao
            }

            2 -> {
                val dao = (provider.get() as BlackHatDb).cacheDao()
                ph.a_2.h(dao)
                dao
            }

            3 -> {
                // Written fully qualified because the imported notifications.NotificationsAPI
                // already takes the simple name.
                val api = (provider.get() as xt.b0_2).b(alerts.NotificationsAPI::class.java)
                ph.a_2.h(api)
                api
            }

            else -> {
                val api = (provider.get() as xt.b0_2).b(ClassesAPI::class.java)
                ph.a_2.h(api)
                api
            }
        }
    }

}
