/*
 * Runs one of four deferred actions selected by an integer code given at construction, casting the
 * two stored objects to the types each action takes. Code 0 passes a Float and a repository to its
 * volume listener helper. Codes 1 and 2 call static helpers, and any other code reaches the
 * default.
 */
package co.garrebex.fluttv.service.vizio;

import android.view.View;

import com.applovin.impl.j2_2;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.vungle.ads.internal.util.g_2;

import fp.p_2;

public final class VizioDispatchTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public VizioDispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                VizioRepository$setUpServices$1.notifyVolumeListeners((Float) first, (VizioRepository) second);
                return;
            case 1:
                j2_2.k((j2_2) first, (View) second);
                return;
            case 2:
                BiddingBaseManager.c((BiddingBaseManager) first, (BiddingSignals) second);
                return;
            default:
                // The default treats first as a String and second as the helper's second argument.
                // A kind that does not match the stored objects raises ClassCastException here.
                g_2.b((String) first, (p_2) second);
        }
    }
}
