package app.injection2

import dining.DiningAPI
import manager.ManagerFunctions

class DiningProvider(
    @JvmField val module: Any,
    @JvmField val provider: op.a_2<*>,
    @JvmField val kind: Int
) : kp.b_2<Any?> {

    override fun get(): Any {
        // Kind 0 always yields the Int -1; every other kind gives the dining API.
        return when (kind) {
            0 -> {
                (provider.get() as ManagerFunctions).defaultId()
                -1
            }

            else -> {
                val api = (provider.get() as xt.b0_2).b(DiningAPI::class.java)
                ph.a_2.h(api)
                api
            }
        }
    }

}
