/*
 * Defers a five-argument static call picked by action and keeps all five arguments as untyped
 * final fields until run. Action 0 passes an S1, N1, Handler, T1 and WebView to S1.a. Any other
 * value passes a LevelPlayInitRequest, bq_2, Context, ta_2 and LevelPlayInitListener to nk$a.b.
 */
package task;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.inmobi.media.N1;
import com.inmobi.media.S1;
import com.inmobi.media.T1;
import com.ironsource.bq_2;
import com.ironsource.nk$a;
import com.ironsource.ta_2;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

public final class FiveArgTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Action is the last parameter, and each of the five values must fit the casts of the branch
     * that action selects; the casts are checked only when run executes.
     */
    public FiveArgTask(Object first, Object second, Object third, Object fourth, Object fifth, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                S1.a((S1) first, (N1) second, (Handler) third, (T1) fourth, (WebView) fifth);
                return;
            default:
                nk$a.b((LevelPlayInitRequest) first, (bq_2) second, (Context) third, (ta_2) fourth, (LevelPlayInitListener) fifth);
                return;
        }
    }
}
