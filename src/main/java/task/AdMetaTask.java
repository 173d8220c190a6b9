/*
 * Defers one of three static calls until run, picked by action: 0 passes first and second to Kb.a
 * as Kb and AdMetaInfo, 1 to t5_2.a as t5_2 and W7, and any other value to rk_2.a.
 */
package task;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Kb;
import com.inmobi.media.W7;
import com.inmobi.media.t5_2;
import com.ironsource.rk_2;

public final class AdMetaTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    public AdMetaTask(int action, Object first, Object second) {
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
                Kb.a((Kb) first, (AdMetaInfo) second);
                return;
            case 1:
                t5_2.a((t5_2) first, (W7) second);
                return;
            default:
                // Every action other than 0 or 1 lands here, so first must be an rk_2 and second a
                // String, or the casts throw ClassCastException.
                rk_2.a((rk_2) first, (String) second);
                return;
        }
    }
}
