/*
 * A WebSocket client that waits for the TV's ms.channel.connect message, stores any non-empty
 * token found in that message's data object, and then reports success to its SocketListener.
 * Socket exceptions go to the listener's onError. Open, close, binary, ping and pong events are
 * ignored.
 */
package co.garrebex.fluttv.service.samsung

import app.net.WebSocketClient
import co.garrebex.fluttv.storage.MLConnectSDKStorage
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.net.URI

internal class SamsungRepositorySocketClient(
    private val socketListener: SamsungRepository.SocketListener,
    serverUri: URI,
) : WebSocketClient(serverUri) {
    override fun onOpen() {
    }

    override fun onTextReceived(message: String?) {
        // Any text message that contains ms.channel.connect counts as the connect reply; all other
        // text is ignored.
        if (message != null && message.contains("ms.channel.connect")) {
            // The TV hands out a token with its first accept; later sessions send it back.
            JSONObject(message).optJSONObject("data")?.optString("token")?.takeIf { it.isNotEmpty() }?.let {
                // runBlocking holds the callback thread until the token is saved, so the token is
                // stored before onSuccess runs.
                runBlocking { MLConnectSDKStorage.getInstance().setSamsungToken(it) }
            }
            // Success fires even when the message carries no token.
            socketListener.onSuccess()
        }
    }

    override fun onBinaryReceived(data: ByteArray) {
    }

    override fun onPingReceived(data: ByteArray) {
    }

    override fun onPongReceived(data: ByteArray) {
    }

    override fun onException(e: Exception) {
        socketListener.onError(e)
    }

    override fun onCloseReceived() {
    }
}
