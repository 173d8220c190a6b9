/*
 * End-of-stream callback that completes the task, either with the stream's error or with the
 * buffer that ResultCollector filled.
 */
package app.request;

import com.koushikdutta.async.ByteBufferList;

import com.koushikdutta.async.future.SimpleFuture;

public final class ResultForwarder implements com.koushikdutta.async.callback.CompletedCallback {
    public final SimpleFuture task;
    public final ByteBufferList result;

    public ResultForwarder(final StreamClosingTask task, final ByteBufferList result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void onCompleted(final Exception exception) {
        // A stream error wins; the bytes collected so far are discarded.
        if (exception != null) {
            task.setComplete(exception, null);
        } else {
            // If completing with the buffer throws, the same task is failed with that exception
            // instead.
            try {
                task.setComplete(null, result);
            } catch (final Exception e) {
                task.setComplete(e, null);
            }
        }
    }
}
