/*
 * Runs one of three single-target actions: 0 hands the target to p5_2.c, 1 to i6_2.d, and any
 * other value treats it as a Consumer and feeds it a new BAD_REQUEST SomaException.
 */
package task;

import com.inmobi.media.p5_2;
import com.ironsource.i6_2;
import com.smaato.sdk.core.network.SomaException;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ConsumerErrorTask implements Runnable {
    public final int action;
    public final Object target;

    public ConsumerErrorTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                p5_2.c((p5_2) target);
                return;
            case 1:
                i6_2.d((i6_2) target);
                return;
            // Consumer is used raw, so no generic type check catches a consumer of a mismatched
            // type before accept runs.
            default:
                ((Consumer) target).accept(new SomaException(SomaException.Type.BAD_REQUEST, "Invalid Request"));
                return;
        }
    }
}
