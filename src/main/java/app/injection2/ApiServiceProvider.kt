package app.injection2

import assessments.AssessmentsAPI
import attachments.AttachmentsAPI
import manager.ManagerFunctions
import news.NewsAPI

class ApiServiceProvider(
    @JvmField val module: Any,
    @JvmField val provider: op.a_2<*>,
    @JvmField val kind: Int
) : kp.b_2<Any?> {

    override fun get(): Any {
        // Kind 0 always yields the Long 3588; any kind above 2 gives the assessments API.
        return when (kind) {
            0 -> {
                (provider.get() as ManagerFunctions).organizationId()
                3588L
            }

            1 -> {
                val api = (provider.get() as xt.b0_2).b(AttachmentsAPI::class.java)
                ph.a_2.h(api)
                api
            }

            2 -> {
                val api = (provider.get() as xt.b0_2).b(NewsAPI::class.java)
                ph.a_2.h(api)
                api
            }

            else -> {
                val api = (provider.get() as xt.b0_2).b(AssessmentsAPI::class.java)
                ph.a_2.h(api)
                api
            }
        }
    }

}
