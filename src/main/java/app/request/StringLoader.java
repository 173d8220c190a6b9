/*
 * Reads a whole stream into memory and yields it as text. ResultCollector fills one buffer,
 * ResultForwarder completes a StreamClosingTask at end of stream, and a TransformFuture chained on
 * that task decodes the buffer into a String.
 */
package app.request;

import java.nio.charset.Charset;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

import com.koushikdutta.async.future.TransformFuture;

public final class StringLoader implements LoaderFactory<String> {

    // Collects the whole stream, then decodes it with the stream's charset.
    @Override
    public final com.koushikdutta.async.future.Future<String> load(final DataEmitter stream) {
        // The charset is read once, before any data arrives; when it is null, null is passed to
        // readString.
        final String charset = stream.charset();
        final ByteBufferList res = new ByteBufferList();
        final StreamClosingTask task = new StreamClosingTask(stream);
        // Both callbacks are attached before the future is returned, so no data or end signal can
        // arrive unhandled.
        stream.setDataCallback(new ResultCollector(res));
        stream.setEndCallback(new ResultForwarder(task, res));
        final TransformFuture t = new TransformFuture() {
            @Override
            public final void transform(final Object v) throws Exception {
                setComplete(null, ((ByteBufferList) v).readString(charset != null ? Charset.forName(charset) : null));
            }
        };
        // The transform is made a child of the task and the task's callback, so bytes flow task to
        // transform and cancellation can reach the stream-closing task.
        t.setParent(task);
        task.setCallback(t);
        return t;
    }
}
