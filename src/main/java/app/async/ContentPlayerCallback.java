/*
 * Passes the outcome of a content player request to an optional delegate, and on failure also
 * closes the shared session's socket so that the session resets.
 */
package app.async;

import socket.Connection;
import socket.SocketConnection;

public final class ContentPlayerCallback implements SingleObserver {

    public final ContentPlayer owner;
    public final SingleObserver delegate;

    public ContentPlayerCallback(ContentPlayer owner, SingleObserver delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object value) {
        Boolean ok = (Boolean) value;
        SingleObserver delegate = this.delegate;
        if (delegate != null) {
            // The received value is not passed on; the delegate always gets TRUE.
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
                // The listener is set before close so the reset in SessionFailureListener runs
                // when this close completes; a closed or absent socket is left as it is.
                socket.setCloseListener(new SessionFailureListener(session));
                socket.close();
            }
        }
        if (this.delegate != null) {
            this.delegate.onError(error);
        }
    }
}
