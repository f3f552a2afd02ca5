/*
 * Creates a dependency by kind: Retrofit services for kinds 0 (OrganizationApi), 1 (AuthApi) and 3
 * (BehaviorApi), the threads DAO of MessagesListDB for kind 2, and the ce ApiService for every
 * other kind. Each value is checked non-null by Dagger before it is returned.
 */
package app.injection2

import organizationremote.OrganizationApi as ApplicationAPI
import app.auth.AuthApi as AuthAPI
import ce.ApiService as ClassInfoAPI
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import behaviorapi.BehaviorApi as PbisAPI

class RetrofitApiProvider(
    @JvmField val module: Any,
    @JvmField val provider: javax.inject.Provider<*>,
    @JvmField val kind: Int
) : dagger.internal.Factory<Any?> {

    override fun get(): Any {
        return when (kind) {
            0 -> {
                val api = (provider.get() as retrofit2.Retrofit).create(ApplicationAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            1 -> {
                val api = (provider.get() as retrofit2.Retrofit).create(AuthAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            2 -> {
                // Unlike the other branches, this one needs the provider bound to MessagesListDB,
                // not Retrofit.
                val dao = (provider.get() as MessagesListDB).threadsDao()
                dagger.internal.Preconditions.checkNotNullFromProvides(dao)
                dao
            }

            3 -> {
                val api = (provider.get() as retrofit2.Retrofit).create(PbisAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            else -> {
                // Negative and out-of-range kinds also fall through to this branch.
                val api = (provider.get() as retrofit2.Retrofit).create(ClassInfoAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }
        }
    }

}
