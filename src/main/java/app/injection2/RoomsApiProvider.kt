/*
 * Supplies rooms-related dependencies by kind: kind 0 a CoroutineScope on the provider's
 * dispatcher, kind 2 an AssignmentsAPI service, and kind 1 and all other kinds a string from
 * provideString. get returns Any? because provideString returns String? and passes null as the
 * chat_url default.
 */
package app.injection2

import assignments.AssignmentsAPI
import manager.ManagerFunctions
import app.data.local.SharedPreferencesManager

class RoomsApiProvider(
    @JvmField val module: Any,
    @JvmField val provider: javax.inject.Provider<*>,
    @JvmField val kind: Int
) : dagger.internal.Factory<Any?> {

    // Supplies the string bindings of this factory: the rooms endpoint or the stored chat url.
    fun provideString(): String? {
        return when (kind) {
            1 -> {
                provider.get() as ManagerFunctions
                config.AppConfig.roomsUrl()
            }

            else -> {
                (provider.get() as SharedPreferencesManager).getString("chat_url", null)
            }
        }
    }

    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val dispatcher = provider.get() as kotlinx.coroutines.CoroutineDispatcher
                // SupervisorJob lets one child coroutine fail without cancelling its siblings or
                // the scope; passing null gives the job no parent.
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob(null).plus(dispatcher))
            }

            1 -> provideString()

            2 -> {
                val api = (provider.get() as retrofit2.Retrofit).create(AssignmentsAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            else -> provideString()
        }
    }

}
