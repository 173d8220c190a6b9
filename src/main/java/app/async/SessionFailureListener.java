/*
 * Resets a session once its socket has closed, whatever exception is reported.
 */
package app.async;

import java.util.concurrent.ExecutorService;

import listeners.CloseListener;

public final class SessionFailureListener implements CloseListener {
    public final Session session;

    public SessionFailureListener(Session session) {
        this.session = session;
    }

    @Override
    public void onClose(Exception e) {
        Session current = this.session;
        Controller.Worker worker = current.worker;
        ExecutorService executor = worker.executor;
        // The null check lets a repeated close pass; after shutdown the executor is dropped from
        // the worker.
        if (executor != null) {
            executor.shutdown();
            worker.executor = null;
        }
        worker.active = false;
        current.channel = null;
        current.connected = false;
        // Pending items are discarded rather than sent, and their listener is detached.
        PendingQueue pending = current.pending;
        pending.listener = null;
        pending.items.clear();
        if (current.reconnecting) {
            current.reconnecting = false;
        }
    }
}
