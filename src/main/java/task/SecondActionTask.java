/*
 * Runs a parameterless static call picked by action: 0 calls E9.c, and any other value calls
 * b3_2.M. FirstActionTask covers E9.a and b3_2.K.
 */
package task;

import com.inmobi.media.E9;
import com.inmobi.media.b3_2;

public final class SecondActionTask implements Runnable {
    public final int action;

    public SecondActionTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                E9.c();
                return;
            default:
                b3_2.M();
                return;
        }
    }
}
