/*
 * Records one signal into the shared SignalData and an optional cache, then counts down the
 * DispatchGroup and runs its finish task when the count reaches zero.
 */
package app.signals;

import sync.DispatchGroup;

public final class SignalRecorder<T> {

    public final DispatchGroup latch;
    public final ValueCache<T> cache;
    public final SignalData signals;

    public SignalRecorder(DispatchGroup latch, ValueCache<T> cache,
            SignalData signals
    ) {
        this.latch = latch;
        this.cache = cache;
        this.signals = signals;
    }

    public final void put(String key, String signal,
            T value
    ) {
        // The group doubles as the lock guarding both the plain map and its count.
        synchronized (latch) {
            signals.signals.put(key, signal);
        }
        // The cache map is concurrent, so it is written outside the lock; a null cache is skipped.
        if (cache != null)
            cache.values.put(key, value);
        // Run the completion task once every pending signal has arrived.
        synchronized (latch) {
            // Example: with count 2, the first put leaves 1 and the second reaches 0 and runs
            // onFinished.
            if (--latch.count <= 0) {
                Runnable onFinished = latch.onFinished;
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        }
    }
}
