/*
 * Defers a two-argument static call: action 0 passes a w0_2 and a WeakReference to u0_2.b, and any
 * other value passes a ShowOperationState and a String to ShowOperationState.b.
 */
package task;

import com.inmobi.media.u0_2;
import com.inmobi.media.w0_2;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import java.lang.ref.WeakReference;

public final class WeakRefTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    public WeakRefTask(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                // The WeakReference cast is raw, so the type of the object it refers to is left
                // unchecked here.
                u0_2.b((w0_2) first, (WeakReference) second);
                return;
            default:
                ShowOperationState.b((ShowOperationState) first, (String) second);
                return;
        }
    }
}
