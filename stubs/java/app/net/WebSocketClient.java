// Stand-in for the websocket client library the Samsung code was written against (not served):
// the same callbacks, handed on to OkHttp's websocket.
package app.net;

import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public abstract class WebSocketClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final URI uri;
    private WebSocket socket;

    public WebSocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();
    public abstract void onTextReceived(String message);
    public abstract void onBinaryReceived(byte[] data);
    public abstract void onPingReceived(byte[] data);
    public abstract void onPongReceived(byte[] data);
    public abstract void onException(Exception e);
    public abstract void onCloseReceived();

    public void connect() {
        // OkHttp's listener reports no pings or pongs, so onPingReceived and onPongReceived are
        // never called here.
        socket = CLIENT.newWebSocket(new Request.Builder().url(uri.toString()).build(), new WebSocketListener() {
            @Override public void onOpen(WebSocket webSocket, Response response) { WebSocketClient.this.onOpen(); }
            @Override public void onMessage(WebSocket webSocket, String text) { onTextReceived(text); }
            @Override public void onMessage(WebSocket webSocket, ByteString bytes) { onBinaryReceived(bytes.toByteArray()); }
            @Override public void onClosed(WebSocket webSocket, int code, String reason) { onCloseReceived(); }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                onException(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }

    public void send(String message) {
        if (socket != null) socket.send(message);
    }

    public void close() {
        if (socket != null) socket.close(1000, null);
    }
}
