/*
 * Thread-safe map from signal key to the raw value recorded with it.
 */
package app.signals;

import java.util.concurrent.ConcurrentHashMap;

public final class ValueCache<T> {

    public final ConcurrentHashMap<String, T> values = new ConcurrentHashMap<>();
}
