/*
 * Publishes whether the device has network connectivity, but only while something observes it.
 * When it becomes active it first posts the current state from the active network info. It then
 * registers a callback for networks with cellular or Wi-Fi transport, and that callback posts true
 * when a network becomes available and false when one is lost. When it becomes inactive the
 * callback is unregistered, so no updates arrive between observation periods.
 */
package co.garrebex.fluttv.networkhandler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

class ConnectionLiveData(private val context: Context) : LiveData<Boolean>() {

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateConnection()
        }
    }

    /**
     * Built once in init and reused, because unregistering needs the same callback instance that
     * was registered in onActive.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    init {
        networkCallback = createNetworkCallback()
    }


    private fun createNetworkCallback() = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // postValue is used because network callbacks arrive off the main thread, where
            // setValue may not be called.
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }
    }

    private fun registerNetworkCallback() {
        context.getSystemService(Context.CONNECTIVITY_SERVICE).let { connectivityService ->
            val networkRequest = NetworkRequest.Builder()
                // We add these since we want both cellular and wifi data
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            (connectivityService as ConnectivityManager).registerNetworkCallback(
                networkRequest,
                networkCallback
            )
        }
    }

    private fun unregisterNetworkCallback() {
        context.getSystemService(Context.CONNECTIVITY_SERVICE).let { connectivityService ->
            (connectivityService as ConnectivityManager).unregisterNetworkCallback(networkCallback)
        }
    }

    private fun updateConnection() {
        context.getSystemService(Context.CONNECTIVITY_SERVICE).let { connectivityService ->
            val activeNetworkInfo = (connectivityService as ConnectivityManager).activeNetworkInfo
            // No active network gives null here, and the comparison with true turns that null into
            // false rather than throwing.
            postValue(activeNetworkInfo?.isConnectedOrConnecting == true)
        }
    }

    override fun onActive() {
        super.onActive()
        // Seeds a value right away so observers do not wait for the first callback before they see
        // any state.
        updateConnection()
        registerNetworkCallback()
    }

    override fun onInactive() {
        super.onInactive()
        // Called when the last observer goes away; the next onActive registers the same callback
        // again.
        unregisterNetworkCallback()
    }
}
