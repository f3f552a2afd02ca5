package connectivity

import network.NetworkMonitor
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Fails a request at once, without calling the server, when the device has no network.
 */
class NetworkChecker(private val networkMonitor: NetworkMonitor) : Interceptor {

    class NoConnectivityException : IOException("No network connection")

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!networkMonitor.currentlyConnected()) throw NoConnectivityException()
        return chain.proceed(chain.request())
    }
}
