/*
 * Carries two objects and an action code and defers one of three static calls: 0 passes an N1 and
 * an A4 to Y1.a, 1 passes a Runnable and a CountDownLatch to IronSourceThreadManager.b, and any
 * other value passes a View and a p6_2 to p6_2$a.b.
 */
package task;

import android.view.View;

import com.inmobi.media.A4;
import com.inmobi.media.N1;
import com.inmobi.media.Y1;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.p6_2;
import com.ironsource.p6_2$a;

import java.util.concurrent.CountDownLatch;

public final class TripleTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    public TripleTask(int action, Object first, Object second) {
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
                // NoArgTask calls the no-argument Y1.a, while this two-argument overload is a
                // separate method.
                Y1.a((N1) first, (A4) second);
                return;
            case 1:
                IronSourceThreadManager.b((Runnable) first, (CountDownLatch) second);
                return;
            default:
                p6_2$a.b((View) first, (p6_2) second);
                return;
        }
    }
}
