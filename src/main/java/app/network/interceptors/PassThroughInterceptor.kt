package app.network.interceptors

import bt.f_2
import ws.e0_2
import ws.u_2

class PassThroughInterceptor : u_2 {
	override fun intercept(chain: u_2.a_2): e0_2 {
		// The cast throws ClassCastException for any chain that is not f_2.
		val realChain = chain as f_2
		// Proceeds with the chain's own request, unchanged.
		return realChain.b(realChain.f)
	}
}
