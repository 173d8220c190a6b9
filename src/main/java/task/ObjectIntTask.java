/*
 * Holds only a target and an action code, with no int argument: 0 passes the target to i5_2.e, and
 * any other value passes it as an n0_2 to n0_2$b.c.
 */
package task;

import com.inmobi.media.i5_2;
import com.vungle.ads.n0_2$b;

public final class ObjectIntTask implements Runnable {
    public final int action;
    public final Object target;

    public ObjectIntTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                i5_2.e((i5_2) target);
                return;
            default:
                n0_2$b.c((com.vungle.ads.n0_2) target);
                return;
        }
    }
}
