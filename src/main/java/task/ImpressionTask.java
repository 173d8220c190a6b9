/*
 * Defers a three-argument static call picked by action: 0 passes a String, a Map and a jb_2 to
 * eb_2.c, and any other value passes a w4_2, an ImpressionDataListener and an ImpressionData to
 * w4_2.b.
 */
package task;

import com.inmobi.media.eb_2;
import com.inmobi.media.jb_2;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.w4_2;

import java.util.Map;

public final class ImpressionTask implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Action is the last parameter, and the three objects must suit the chosen branch, or a cast
     * in run throws ClassCastException.
     */
    public ImpressionTask(Object first, Object second, Object third, int action) {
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
                eb_2.c((String) first, (Map) second, (jb_2) third);
                return;
            default:
                w4_2.b((w4_2) first, (ImpressionDataListener) second, (ImpressionData) third);
                return;
        }
    }
}
