/*
 * Acts on the result of a socket handshake whose client sits in a shared reference: on success it
 * sends one app-launch message that asks the TV's browser to open the url, and on error it logs
 * the error; both paths then close the socket.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log
import app.net.WebSocketClient
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class SamsungRepositoryConnectBroadcastListener(
    private val socketRef: Ref.ObjectRef<WebSocketClient?>,
    private val url: String,
) : SamsungRepository.SocketListener {

    override fun onSuccess() {
        // the url is quoted so it cannot break out of the JSON message
        socketRef.element?.send(
            "{\"method\":\"ms.channel.emit\",\"params\":{\"event\": \"ed.apps.launch\", \"to\":\"host\", \"data\":{\"appId\":\"org.tizen.browser\",\"action_type\":\"NATIVE_LAUNCH\",\"metaTag\":" +
                JSONObject.quote(url) + "}}}"
        )
        // The socket carries only this one launch message and is closed straight after sending it.
        socketRef.element?.close()
    }

    override fun onError(error: Exception?) {
        Log.e("SamsungRepository", "connectBroadcast : ${error?.message}", error)
        // If no client was ever put in the reference, the null-safe call skips the close.
        socketRef.element?.close()
    }
}
