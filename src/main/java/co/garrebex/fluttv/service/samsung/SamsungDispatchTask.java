/*
 * Runs one of five deferred actions chosen by an integer code fixed at construction. The two
 * payload fields are cast per case, so the kind passed to the constructor must match the objects
 * passed with it, or run throws ClassCastException.
 */
package co.garrebex.fluttv.service.samsung;

import android.util.Pair;

import com.ironsource.dq_2;
import com.ironsource.hq_2;
import com.ironsource.pq_2$a;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;

import pd.t1_2;

import se.x_2;

public final class SamsungDispatchTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public SamsungDispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Codes 0 to 3 each call one helper. Any other code, including a negative one, falls to
        // the default, which feeds second to first as a consumer.
        switch (kind) {
            case 0:
                // Case 0 takes the Float from first and the repository from second.
                SamsungRepository$setUpServices$1.notifyVolumeListeners((Float) first, (SamsungRepository) second);
                return;
            case 1:
                com.applovin.impl.mediation.g_2.b((com.applovin.impl.mediation.g_2) first, (Runnable) second);
                return;
            case 2:
                {
                    t1_2.a_2 callback = (t1_2.a_2) first;
                    Pair pair = (Pair) second;
                    // The pair packs an Integer and a second value. Both are unpacked and handed
                    // to a method reached through the callback's enclosing instance.
                    callback.this$0.h.B((Integer) pair.first, (x_2.b_2) pair.second);
                    return;
                }
            case 3:
                pq_2$a.c((hq_2) first, (dq_2) second);
                return;
            default:
                ((Consumer) first).accept((AdResponse) second);
        }
    }
}
