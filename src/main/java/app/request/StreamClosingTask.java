package app.request;

import async.ByteBufferList;
import async.DataEmitter;

import futures.SimpleFuture;

/**
 * Future for the collected bytes; it keeps the stream so that cancelling the future can close it.
 */
public final class StreamClosingTask extends SimpleFuture<ByteBufferList> {
    public final DataEmitter stream;

    public StreamClosingTask(DataEmitter stream) {
        super();
        this.stream = stream;
    }

    // Closes the underlying stream when the task is cancelled.
    @Override
    public final void cancel() {
        stream.close();
    }
}
