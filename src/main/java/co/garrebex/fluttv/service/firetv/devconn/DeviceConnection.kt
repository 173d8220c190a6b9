/*
 * Runs one ADB shell session on background threads. startConnect starts a thread that gets the key
 * pair from the listener, opens a socket with a 5000 ms timeout, completes the ADB handshake and
 * opens the shell. A reader thread then passes output chunks to the listener, while the first
 * thread writes queued commands. Commands queued before the shell opens are kept and written once
 * it does. close ends the reader, and the reader then interrupts the writer.
 */
package co.garrebex.fluttv.service.firetv.devconn

import com.cgutman.adblib.AdbConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue

/**
 * One ADB shell on a device: connects on its own thread, then writes queued commands to the shell
 * and hands everything the shell prints to the listener.
 */
class DeviceConnection(
    private val listener: DeviceConnectionListener,
    private val host: String,
    private val port: Int,
) {
    /**
     * Unbounded; take blocks the writer thread until a command arrives.
     */
    private val commands = LinkedBlockingQueue<String>()
    private var adb: AdbConnection? = null

    /**
     * Volatile because the caller, the writer thread and the reader thread all read it.
     */
    @Volatile
    var isClosed = false
        private set

    fun queueCommand(command: String) {
        commands.add(command)
    }

    fun startConnect() {
        Thread({ run() }, "ADB $host").apply { isDaemon = true }.start()
    }

    private fun run() {
        val shell = try {
            val crypto = listener.loadAdbCrypto(this) ?: throw IllegalStateException("no ADB key pair")
            val socket = Socket()
            socket.connect(InetSocketAddress(host, port), 5000)
            AdbConnection.create(socket, crypto).also { adb = it }.apply { connect() }.open("shell:")
        } catch (e: Exception) {
            // On any setup failure, including a null key pair, the connection is closed before the
            // failure is reported.
            close()
            listener.notifyConnectionFailed(this, e)
            return
        }
        listener.notifyConnectionEstablished(this)
        val writer = Thread.currentThread()
        Thread({
            try {
                while (!isClosed) {
                    // A null read means the stream ended; the loop leaves and notifyStreamClosed
                    // is sent.
                    val data = shell.read() ?: break
                    listener.receivedData(this, data, 0, data.size)
                }
                listener.notifyStreamClosed(this)
            } catch (e: Exception) {
                // Failures after close are expected and are not reported.
                if (!isClosed) listener.notifyStreamFailed(this, e)
            } finally {
                // Wakes the writer if it is blocked in take, so its thread ends along with the
                // reader.
                writer.interrupt()
            }
        }, "ADB $host reader").apply { isDaemon = true }.start()
        try {
            // Each command is written exactly as queued; nothing is appended.
            while (!isClosed) shell.write(commands.take())
        } catch (e: InterruptedException) {
            // The reader has ended; it has already reported why.
        } catch (e: Exception) {
            if (!isClosed) listener.notifyStreamFailed(this, e)
        }
    }

    fun close() {
        isClosed = true
        adb?.close()
    }
}
