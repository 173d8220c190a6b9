package app.request;

import async.ByteBufferList;
import async.DataEmitter;

/**
 * Appends every chunk from the stream into the one shared res buffer, in arrival order.
 */
public final class ResultCollector implements callbacks.DataCallback {
    public final ByteBufferList res;

    public ResultCollector(ByteBufferList res) {
        this.res = res;
    }

    @Override
    public final void onResult(final DataEmitter stream, final ByteBufferList item) {
        item.drainInto(res);
    }
}
