/*
 * Handles a player content change: on success it tags the payload from its arguments as a
 * CHANGEPLAYINGCONTENT sub-event with the player type, emits it on the shared session as
 * playerContentChange, then reports TRUE to the delegate. On failure it closes the session's open
 * socket, which resets the session, and passes the error on.
 */
package app.async;

import com.applovin.impl.f40;

import org.json.JSONObject;

import socket.Connection;
import socket.SocketConnection;

public final class PlayerContentChangeCallback implements SingleObserver {

    public final PlayerCallbackArgs args;

    public PlayerContentChangeCallback(PlayerCallbackArgs args) {
        this.args = args;
    }

    @Override
    public void onSuccess(Object value) {
        Boolean ok = (Boolean) value;
        PlayerCallbackArgs args = this.args;
        ContentPlayer owner = args.owner;
        JSONObject payload = args.payload;
        // If either put throws, the method returns without emitting and without notifying the
        // delegate.
        try {
            payload.put("subEvent", "CHANGEPLAYINGCONTENT");
            payload.put("playerType", f40.d(owner.player));
        } catch (Exception unused) {
            return;
        }
        ContentPlayer.session.emit(payload, "playerContentChange");
        SingleObserver delegate = args.delegate;
        if (delegate != null) {
            delegate.onSuccess(Boolean.TRUE);
        }
    }

    @Override
    public void onError(ApiError error) {
        // Close the session's open connection; the session is reset once it has closed.
        Session session = ContentPlayer.session;
        Connection connection = session.channel;
        if (connection != null) {
            SocketConnection socket = (SocketConnection) connection;
            if (socket.isOpen()) {
                // Set before close so the reset runs once the socket has closed.
                socket.setCloseListener(new SessionFailureListener(session));
                socket.close();
            }
        }
        PlayerCallbackArgs args = this.args;
        if (args.delegate != null) {
            args.delegate.onError(error);
        }
    }
}
