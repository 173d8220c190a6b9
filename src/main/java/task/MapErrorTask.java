/*
 * Defers a two-argument static call: action 0 passes a Kb and a Map to Kb.a, and any other value
 * passes an rh_2 and an IronSourceError to rh_2.b.
 */
package task;

import com.inmobi.media.Kb;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.rh_2;

import java.util.Map;

public final class MapErrorTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    public MapErrorTask(int action, Object first, Object second) {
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
                // Kb.a is overloaded across these task classes, and the Map cast is what selects
                // this overload at compile time.
                Kb.a((Kb) first, (Map) second);
                return;
            default:
                rh_2.b((rh_2) first, (IronSourceError) second);
                return;
        }
    }
}
