/*
 * Defers one of five unrelated static calls until run. The kind picks the call, and receiver and
 * argument are cast to that call's types.
 */
package co.garrebex.fluttv.service.firetv;

import co.garrebex.fluttv.community.Community;

import com.applovin.impl.fc_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.ironsource.bp_2;
import com.ironsource.mi_2;
import com.ironsource.zj_2;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.vungle.ads.internal.b_2;
import com.vungle.ads.internal.b_2$a;
import com.vungle.ads.k1_2;

public final class FireTvTaskRunner implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public FireTvTaskRunner(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    // Dispatches to the call selected by kind.
    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                // The repository is the receiver here and the connection error the argument.
                FireTVRepository.notifyConnectionError$lambda1((FireTVRepository) receiver, (Community.ConnectionError) argument);
                return;
            case 1:
                fc_2.s((AppLovinAdDisplayListener) receiver, (AppLovinAd) argument);
                return;
            case 2:
                bp_2.c((bp_2) receiver, (mi_2) argument);
                return;
            case 3:
                zj_2.k((zj_2) receiver, (LevelPlayAdInfo) argument);
                return;
            // Kind 4 and any value outside 0 to 3, such as -1, reach this branch. The casts fail
            // when the objects do not fit b_2$a.e.
            default:
                b_2$a.e((b_2) receiver, (k1_2) argument);
                return;
        }
    }
}
