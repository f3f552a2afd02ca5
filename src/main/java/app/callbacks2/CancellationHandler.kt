/*
 * Completion callback that ignores the Throwable it gets and always calls continuation.d(null).
 */
package app.callbacks2

class CancellationHandler(job: qs.h1_2) : (Throwable?) -> Unit {
    val continuation: qs.f1_2 = job

    override fun invoke(p1: Throwable?) {
        continuation.d(null)
    }
}
