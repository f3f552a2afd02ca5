package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class PassThroughInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		// The cast throws ClassCastException for any chain that is not RealInterceptorChain.
		val realChain = chain as RealInterceptorChain
		// Proceeds with the chain's own request, unchanged.
		return realChain.proceed(realChain.request())
	}
}
