/*
 * Produces one dependency chosen by the kind fixed at construction: kind 0 yields a constant long,
 * and every other kind creates a Retrofit service interface from the Retrofit the provider
 * supplies. Nothing is cached; each get call resolves the provider and calls create again.
 */
package app.injection2

import assessment.AssessmentApi as AssessmentsAPI
import attachments.AttachmentsAPI
import manager.ManagerFunctions
import articles.ArticlesApi as NewsAPI

class ApiServiceProvider(
    @JvmField val module: Any,
    @JvmField val provider: javax.inject.Provider<*>,
    @JvmField val kind: Int
) : dagger.internal.Factory<Any?> {

    override fun get(): Any {
        return when (kind) {
            0 -> {
                // The provider is resolved only to be cast, so a wrong binding throws
                // ClassCastException, but the value itself is discarded.
                provider.get() as ManagerFunctions
                3588L
            }

            1 -> {
                val api = (provider.get() as retrofit2.Retrofit).create(AttachmentsAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            2 -> {
                val api = (provider.get() as retrofit2.Retrofit).create(NewsAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }

            else -> {
                val api = (provider.get() as retrofit2.Retrofit).create(AssessmentsAPI::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                api
            }
        }
    }

}
