/*
 * Checks the Samsung remote path in two parts. The first is the socket client storing the token
 * from an accept message in MLConnectSDKStorage. The second is SamsungRepository ending an app
 * launch with an error when the remote-control channel refuses its socket.
 */
package co.garrebex.fluttv.service.samsung

import android.app.Application
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.storage.MLConnectSDKStorage
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DLNAService
import com.connectsdk.service.config.ServiceDescription
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.DeviceStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SamsungTokenTest {
    /** The token a Samsung TV sends when it accepts the remote is kept for the next session. */
    @Test
    fun keepsTheTokenTheTvSendsOnAccept() {
        // The storage is a singleton and must be set up with the application before the client
        // writes to it.
        val storage = MLConnectSDKStorage.getInstance()
        storage.setup(RuntimeEnvironment.getApplication())
        var accepted = false
        val client = SamsungRepositorySocketClient(object : SamsungRepository.SocketListener {
            override fun onSuccess() { accepted = true }
            override fun onError(error: Exception?) {}
        }, URI("wss://127.0.0.1:8002/api/v2/channels/samsung.remote.control"))

        // Feeds the accept message straight to the client, with no socket, as if the TV had sent
        // it; the token in its data is what storage must keep.
        client.onTextReceived("""{"event":"ms.channel.connect","data":{"id":"1","token":"42817"}}""")

        assertTrue(accepted)
        // samsungToken is a flow, and first() reads the value stored at this point.
        assertEquals("42817", runBlocking { storage.samsungToken.first() })
    }

    /** A TV whose remote-control channel refuses the socket: launching an app on it ends in an error. */
    @Test
    fun reportsAnAppLaunchTheTvRefuses() {
        MLConnectSDKStorage.getInstance().setup(RuntimeEnvironment.getApplication())
        DeviceStandIn("Samsung Electronics").use { tv ->
            val description = ServiceDescription().apply {
                ipAddress = "127.0.0.1"
                // location points at the DeviceStandIn's HTTP description.xml; use() closes the
                // DeviceStandIn when the block ends.
                location = "http://127.0.0.1:${tv.httpPort()}/description.xml"
            }
            val renderer = ConnectableDevice(description).apply { addService(DLNAService(description)) }
            var devices: ObservableEmitter<Pair<Device, Throwable?>>? = null
            // subscribe() makes create run its block, which stores the emitter. Without it,
            // devices stays null and the !! below throws.
            Observable.create<Pair<Device, Throwable?>> { devices = it }.subscribe()
            val repository = SamsungRepository(devices!!, mutableListOf(renderer))
            assertTrue(repository.connect(renderer.toDTODevice()).blockingGet())

            // test() subscribes at once; await returns false if neither success nor error arrives
            // within ten seconds.
            val launch = repository.openChannel("111299001912", 1).test()

            assertTrue("openChannel never ended", launch.await(10, TimeUnit.SECONDS))
            launch.assertError { it is IOException }
        }
    }
}
