/*
 * Runs a static call with no arguments, picked by action: 0 calls Y1.a, and any other value calls
 * oq_2.g.
 */
package task;

import com.inmobi.media.Y1;
import com.ironsource.oq_2;

public final class NoArgTask implements Runnable {
    public final int action;

    public NoArgTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                Y1.a();
                return;
            default:
                oq_2.g();
                return;
        }
    }
}
