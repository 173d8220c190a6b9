/*
 * Callbacks from one DeviceConnection. loadAdbCrypto comes first; then exactly one of established
 * or failed. After established come data chunks, then at most one closed report or any number of
 * stream failures.
 */
package co.garrebex.fluttv.service.firetv.devconn

import com.cgutman.adblib.AdbCrypto

/** What a [DeviceConnection] reports; all calls come from its own thread. */
interface DeviceConnectionListener {
    fun notifyConnectionEstablished(connection: DeviceConnection?)
    fun notifyConnectionFailed(connection: DeviceConnection?, e: Exception?)
    fun notifyStreamFailed(connection: DeviceConnection?, e: Exception?)
    fun notifyStreamClosed(connection: DeviceConnection?)
    /**
     * Returning null makes the connection fail with IllegalStateException.
     */
    fun loadAdbCrypto(devConn: DeviceConnection?): AdbCrypto?
    fun receivedData(connection: DeviceConnection?, data: ByteArray, offset: Int, length: Int)
}
