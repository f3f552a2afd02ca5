package app.injection2

import application.ApplicationAPI
import auth.AuthAPI
import classinfo.ClassInfoAPI
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import pbis.PbisAPI

class RetrofitApiProvider(
    @JvmField val module: Any,
    @JvmField val provider: op.a_2<*>,
    @JvmField val kind: Int
) : kp.b_2<Any?> {

    override fun get(): Any {
        // Any kind above 3 falls through to the class info API, so an unexpected kind raises no
        // error here.
        return when (kind) {
            0 -> {
                val api = (provider.get() as xt.b0_2).b(ApplicationAPI::class.java)
                ph.a_2.h(api)
                api
            }

            1 -> {
                val api = (provider.get() as xt.b0_2).b(AuthAPI::class.java)
                ph.a_2.h(api)
                api
            }

            2 -> {
                // Kind 2 needs the provider to yield a MessagesListDB; otherwise the cast throws
                // ClassCastException.
                val dao = (provider.get() as MessagesListDB).messagesListDao()
                ph.a_2.h(dao)
                dao
            }

            3 -> {
                val api = (provider.get() as xt.b0_2).b(PbisAPI::class.java)
                ph.a_2.h(api)
                api
            }

            else -> {
                val api = (provider.get() as xt.b0_2).b(ClassInfoAPI::class.java)
                ph.a_2.h(api)
                api
            }
        }
    }

}
