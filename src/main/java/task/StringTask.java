/*
 * Defers a call that pairs a target with a String: action 0 uses Kb.a, and any other value uses
 * the static v_2.i from the sdk controller package.
 */
package task;

import com.inmobi.media.Kb;

public final class StringTask implements Runnable {
    public final int action;
    public final Object target;
    public final String value;

    public StringTask(int action, Object target, String value) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int action = this.action;
        // Value is already typed String, so only the target cast can fail.
        String value = this.value;
        Object target = this.target;
        switch (action) {
            case 0:
                Kb.a((Kb) target, value);
                return;
            default:
                com.ironsource.sdk.controller.v_2.i((com.ironsource.sdk.controller.v_2) target, value);
                return;
        }
    }
}
