/*
 * Holds a QueuedTask as a Runnable and hands it to Runnables.run whenever this runnable is run.
 */
package json;

import async.QueuedTask;

public final class ForwardingRunnable implements Runnable {

    public final Runnable delegate;

    public ForwardingRunnable(QueuedTask delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        Runnables.run(this.delegate);
    }
}
