package co.garrebex.fluttv.service.samsung

import app.net.WebSocketClient
import java.net.URI

internal class SamsungRepositorySocketClient(
    private val socketListener: SamsungRepository.SocketListener,
    serverUri: URI,
) : WebSocketClient(serverUri) {
    override fun onOpen() {
    }

    override fun onTextReceived(message: String?) {
        // Only a text message containing "ms.channel.connect" counts as success; all other frames
        // are ignored.
        if (message != null && message.contains("ms.channel.connect")) {
            socketListener.onSuccess()
        }
    }

    override fun onBinaryReceived(data: ByteArray) {
    }

    override fun onPingReceived(data: ByteArray) {
    }

    override fun onPongReceived(data: ByteArray) {
    }

    /**
     * Every socket exception is passed straight to the listener.
     */
    override fun onException(e: Exception) {
        socketListener.onError(e)
    }

    override fun onCloseReceived() {
    }
}
