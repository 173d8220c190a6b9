/*
 * Defers a three-argument static call picked by action: 0 passes an N1, a T1 and a Handler to
 * T1.a, and any other value passes downloader objects of types b_2, c_2 and a_2 to b_2.a.
 */
package task;

import android.os.Handler;

import com.inmobi.media.N1;
import com.inmobi.media.T1;
import com.vungle.ads.internal.downloader.a_2;

public final class ThreeArgAdapterTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Action is the last parameter, and the three objects must match the casts of whichever branch
     * action picks, or run throws ClassCastException.
     */
    public ThreeArgAdapterTask(Object first, Object second, Object third, int action) {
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
                T1.a((N1) first, (T1) second, (Handler) third);
                return;
            default:
                com.vungle.ads.internal.downloader.b_2.a((com.vungle.ads.internal.downloader.b_2) first,
                        (com.vungle.ads.internal.downloader.c_2) second, (a_2) third);
                return;
        }
    }
}
