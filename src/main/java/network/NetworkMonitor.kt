/*
 * Keeps a state flow of whether the device has a usable network. startMonitoring seeds it from a
 * direct check and registers a default-network callback; stopMonitoring unregisters it. The
 * started flag means a repeated start never registers the callback twice.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the device's connectivity while started (the application starts it and stops it when
 * it goes away); `isConnected` holds the last state seen.
 */
class NetworkMonitor(private val context: Context) {

    /**
     * Starts true, so the app reads as online until the first check.
     */
    private val connected = MutableStateFlow(true)
    val isConnected: StateFlow<Boolean> = connected

    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connected.value = true
        }

        override fun onLost(network: Network) {
            // Losing one network may leave another, so the state is recomputed rather than set to
            // false.
            connected.value = currentlyConnected()
        }
    }

    private var started = false

    fun currentlyConnected(): Boolean {
        // With no connectivity manager, the device is taken as connected.
        val manager = connectivityManager ?: return true
        if (manager.activeNetworkInfo?.isConnected == true) return true
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    fun startMonitoring() {
        if (started) return
        connected.value = currentlyConnected()
        connectivityManager?.registerDefaultNetworkCallback(callback)
        started = true
    }

    fun stopMonitoring() {
        if (!started) return
        connectivityManager?.unregisterNetworkCallback(callback)
        started = false
    }
}
