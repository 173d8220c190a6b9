/*
 * Keeps a target and an argument in final fields so that the call they feed happens later, when
 * run is invoked.
 */
package task;

import com.inmobi.media.Kb;

import java.io.Serializable;

// Runs one of two callbacks, chosen by action, with a target and a serializable argument.
public final class BytesStringTask implements Runnable {
    public final int action;
    public final Object first;
    public final Serializable second;

    /**
     * Action is the last parameter here, unlike AdMetaTask, so callers must watch the argument
     * order.
     */
    public BytesStringTask(Object first, Serializable second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int action = this.action;
        Serializable second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                // For action 0, second must be a byte array, which the Serializable field type
                // already admits.
                Kb.a((Kb) first, (byte[]) second);
                return;
            default:
                // Any nonzero action reaches this branch, which needs first as an r_2 and second
                // as a String.
                com.ironsource.sdk.controller.v_2.r_2.a((com.ironsource.sdk.controller.v_2.r_2) first, (String) second);
                return;
        }
    }
}
