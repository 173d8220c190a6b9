/*
 * Passes one stored target to a static call: 0 goes to p5_2.b, and any other value goes to i6_2.f.
 * ConsumerErrorTask reaches other methods of the same two classes.
 */
package task;

import com.inmobi.media.p5_2;
import com.ironsource.i6_2;

public final class ObjectTask implements Runnable {
    public final int action;
    public final Object target;

    public ObjectTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                p5_2.b((p5_2) target);
                return;
            default:
                i6_2.f((i6_2) target);
                return;
        }
    }
}
