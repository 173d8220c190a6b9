/*
 * Maps adapter broadcasts onto BluetoothEvent callbacks. Power changes go to bluetoothTurnOn.
 * Connection changes go to connecting, disconnected or connect error, chosen by comparing the new
 * state with the previous one. The receiver must be registered for ACTION_STATE_CHANGED and
 * ACTION_CONNECTION_STATE_CHANGED, or the matching branch never runs.
 */
package co.garrebex.speakerconnect.broadcast

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Turns the adapter's power and connection broadcasts into BluetoothEvent calls. A connection that
 * drops while still connecting is reported as a connect error.
 */
class BluetoothConnectionReceiver(private val event: BluetoothEvent) : BroadcastReceiver() {
    /**
     * The untyped getParcelableExtra is deprecated from API 33, and the suppression keeps this
     * single call for every version.
     */
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Turning-on and turning-off states, and a missing extra (which defaults to ERROR),
            // produce no call.
            BluetoothAdapter.ACTION_STATE_CHANGED ->
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> event.bluetoothTurnOn(true)
                    BluetoothAdapter.STATE_OFF -> event.bluetoothTurnOn(false)
                }

            BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                // An intent without a device is ignored.
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                val previous = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, BluetoothAdapter.ERROR)
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR)) {
                    // Reaching STATE_CONNECTED is reported as bluetoothConnecting, while
                    // STATE_CONNECTING itself produces no call.
                    BluetoothAdapter.STATE_CONNECTED -> event.bluetoothConnecting(device)
                    BluetoothAdapter.STATE_DISCONNECTED ->
                        if (previous == BluetoothAdapter.STATE_CONNECTING) event.bluetoothConnectError(device)
                        else event.bluetoothDisconnected(device)
                }
            }
        }
    }
}
