/*
 * Defers a three-argument static call: action 0 passes a p5_2 and two Strings to p5_2.e, and any
 * other value passes a q5_2, a View and FrameLayout layout params to q5_2.L.
 */
package task;

import android.view.View;
import android.widget.FrameLayout;

import com.inmobi.media.p5_2;
import com.ironsource.q5_2;

public final class ThreeArgTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    public ThreeArgTask(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                p5_2.e((p5_2) first, (String) second, (String) third);
                return;
            default:
                // The third value must be FrameLayout.LayoutParams in particular, not just any
                // ViewGroup.LayoutParams.
                q5_2.L((q5_2) first, (View) second, (FrameLayout.LayoutParams) third);
                return;
        }
    }
}
