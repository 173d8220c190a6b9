package co.garrebex.fluttv.service.samsung

import android.app.Application
import co.garrebex.fluttv.storage.MLConnectSDKStorage
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SamsungTokenTest {
    /** The token a Samsung TV sends when it accepts the remote is kept for the next session. */
    @Test
    fun keepsTheTokenTheTvSendsOnAccept() {
        val storage = MLConnectSDKStorage.getInstance()
        storage.setup(RuntimeEnvironment.getApplication())
        var accepted = false
        val client = SamsungRepositorySocketClient(object : SamsungRepository.SocketListener {
            override fun onSuccess() { accepted = true }
            override fun onError(error: Exception?) {}
        }, URI("wss://127.0.0.1:8002/api/v2/channels/samsung.remote.control"))

        client.onTextReceived("""{"event":"ms.channel.connect","data":{"id":"1","token":"42817"}}""")

        assertTrue(accepted)
        assertEquals("42817", runBlocking { storage.samsungToken.first() })
    }
}
