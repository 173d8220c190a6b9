/*
 * Holds cleared listeners for one created object and notifies each of them, but only on the main
 * thread.
 */
package app.viewmodel;

import android.os.Looper;

import androidx.appcompat.app.w_2;

import java.util.HashSet;

import listeners.OnClearedListener;

public final class MainThreadListenerSet implements retained.RetainedLifecycle, retained.ViewModelLifecycle {

    public final HashSet<OnClearedListener> listeners =
            new HashSet<OnClearedListener>();

    public final void notifyListeners() {
        // The main looper's thread is cached in a shared static field on first use, then compared
        // by identity.
        if (w_2.a == null) {
            w_2.a = Looper.getMainLooper().getThread();
        }
        // A call from any other thread throws before any listener is notified.
        if (Thread.currentThread() != w_2.a) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        for (OnClearedListener listener :
                listeners)
            listener.onCleared();
    }
}
