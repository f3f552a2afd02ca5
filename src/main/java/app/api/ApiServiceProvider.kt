package app.api

import documentdata.DocumentsApi as DocumentsAPI
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Dagger factory shared by two API bindings: [type] 0 creates a [DocumentsAPI],
 * any other value a [SubmitAssignmentAPI], both from the provided [Retrofit].
 */
class ApiServiceProvider(
    private val module: Any,
    private val retrofitProvider: Provider<Retrofit>,
    private val type: Int
) : Factory<Any> {

    override fun get(): Any = when (type) {
        0 -> {
            val retrofit = retrofitProvider.get()
            val api = retrofit.create(DocumentsAPI::class.java)
            // Throws NullPointerException if Retrofit returned null, so the binding never yields
            // null.
            Preconditions.checkNotNullFromProvides(api)
            api
        }
        else -> {
            val retrofit = retrofitProvider.get()
            val api = retrofit.create(SubmitAssignmentAPI::class.java)
            Preconditions.checkNotNullFromProvides(api)
            api
        }
    }
}
