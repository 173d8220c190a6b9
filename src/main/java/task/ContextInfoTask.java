/*
 * Defers a call that pairs a target with one argument: action 0 passes an X5 and a Context to
 * X5.a, and any other action passes a ck_2 and a LevelPlayAdInfo to ck_2.r.
 */
package task;

import android.content.Context;

import com.inmobi.media.X5;
import com.ironsource.ck_2;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class ContextInfoTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    /**
     * Action comes first here, and first and second must match the types the chosen branch casts
     * to.
     */
    public ContextInfoTask(int action, Object first, Object second) {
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
                X5.a((X5) first, (Context) second);
                return;
            default:
                ck_2.r((ck_2) first, (LevelPlayAdInfo) second);
                return;
        }
    }
}
