/*
 * Connect screen state; isConnect is stored, not computed, so it changes only when it is
 * recomputed from both device fields.
 */
package co.garrebex.speakerconnect.ui.features.connect

import android.bluetooth.BluetoothDevice
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.base.BaseState

data class ConnectState(
    val connectSDKDevice: Device? = null,
    val bluetoothDevice: BluetoothDevice? = null,
    val isConnect: Boolean = false
) : BaseState()
