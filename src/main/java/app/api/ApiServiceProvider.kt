package app.api

import app.di.DocumentsModule
import app.di.SubmitAssignmentModule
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
            // Throws ClassCastException if type 0 is paired with a module that is not a
            // DocumentsModule.
            module as DocumentsModule
            val retrofit = retrofitProvider.get()
            val api = retrofit.create(DocumentsAPI::class.java)
            // Throws NullPointerException if Retrofit returned null, so the binding never yields
            // null.
            Preconditions.checkNotNullFromProvides(api)
            api
        }
        else -> {
            // Every non-zero type lands here, so the module must be a SubmitAssignmentModule.
            module as SubmitAssignmentModule
            val retrofit = retrofitProvider.get()
            val api = retrofit.create(SubmitAssignmentAPI::class.java)
            Preconditions.checkNotNullFromProvides(api)
            api
        }
    }
}
