/*
 * Returns -1 for kind 0, after resolving the provider and casting it to ManagerFunctions, and for
 * any other kind a DiningAPI service created from the provider's Retrofit.
 */
package app.injection2

import dining.DiningAPI
import manager.ManagerFunctions

class DiningProvider(
    @JvmField val module: Any,
    @JvmField val provider: javax.inject.Provider<*>,
    @JvmField val kind: Int
) : dagger.internal.Factory<Any?> {

    override fun get(): Any {
        return when (kind) {
            0 -> {
                provider.get() as ManagerFunctions
                -1
            }

            else -> {
                val api = (provider.get() as retrofit2.Retrofit).create(DiningAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }
        }
    }

}
