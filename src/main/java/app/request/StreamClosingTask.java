/*
 * Future for the raw bytes of one stream; cancelling it closes the stream it reads from.
 */
package app.request;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

import com.koushikdutta.async.future.SimpleFuture;

public final class StreamClosingTask extends SimpleFuture<ByteBufferList> {
    public final DataEmitter stream;

    public StreamClosingTask(DataEmitter stream) {
        super();
        this.stream = stream;
    }

    // Closes the underlying stream when the task is cancelled.
    @Override
    protected final void cancelCleanup() {
        stream.close();
    }
}
