/*
 * Defers a two-argument static call: action 0 passes a Kb and a qb_2 to Kb.a, and any other value
 * passes a ShowOperationState and a show completion state to ShowOperationState.a.
 */
package task;

import com.inmobi.media.Kb;
import com.inmobi.media.qb_2;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class ShowCompletionTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    public ShowCompletionTask(int action, Object first, Object second) {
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
                Kb.a((Kb) first, (qb_2) second);
                return;
            default:
                // WeakRefTask calls ShowOperationState.b on the same kind of state object, but
                // with a String instead.
                ShowOperationState.a((ShowOperationState) first, (UnityAds.UnityAdsShowCompletionState) second);
                return;
        }
    }
}
