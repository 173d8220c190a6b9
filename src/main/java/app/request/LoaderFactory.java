package app.request;

import async.DataEmitter;

/**
 * Turns one data stream into a future that completes with a value of type T.
 */
public interface LoaderFactory<T> {

    futures.Future<T> load(DataEmitter stream);
}
