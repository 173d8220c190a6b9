/*
 * Contract for turning a data stream into an asynchronous future result; StringLoader implements
 * it for text.
 */
package app.request;

import com.koushikdutta.async.DataEmitter;

public interface LoaderFactory<T> {

    com.koushikdutta.async.future.Future<T> load(DataEmitter stream);
}
