/*
 * Data callback that appends each chunk arriving from the stream into one shared buffer, which
 * ResultForwarder later hands to the task.
 */
package app.request;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

public final class ResultCollector implements com.koushikdutta.async.callback.DataCallback {
    public final ByteBufferList res;

    public ResultCollector(ByteBufferList res) {
        this.res = res;
    }

    @Override
    public final void onDataAvailable(final DataEmitter stream, final ByteBufferList item) {
        item.get(res);
    }
}
