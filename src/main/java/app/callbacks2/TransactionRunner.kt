/*
 * When run, hands p_2.t0 a block that first sends W()'s tp.e_2.a_2.t entry to the channel and then
 * calls continuation.t0.
 */
package app.callbacks2

class TransactionRunner(channel: qs.j_2<tp.e_2>, continuation: qs.h1_2) : Runnable {
    val channel: qs.i_2<tp.e_2> = channel
    val continuation: qs.f1_2 = continuation

    override fun run() {
        androidx.activity.p_2.t0 {
            channel.h(W().get(tp.e_2.a_2.t)!!)
            continuation.t0()
        }
    }
}
