/*
 * Defers one of four unrelated static calls until run is invoked. The kind picks the call, and
 * receiver and argument are cast to that call's types.
 */
package co.garrebex.fluttv.service.dlna;

import com.inmobi.media.ja_2;
import com.inmobi.media.ma_2;
import com.ironsource.dq_2;
import com.ironsource.nk;
import com.ironsource.zj_2;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayInitListener;

public final class DlnaTaskRunner implements Runnable {
    /**
     * Selects the branch in run. Values other than 0, 2 and 3 all take the case 1 path.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DlnaTaskRunner(int kind, Object receiver, Object argument) {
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
        // In case 0 the receiver must be a Float and the argument the repository, so what each
        // constructor slot holds depends on kind.
        switch (kind) {
            case 0:
                DLNARepository$setUpServices$1.invoke$lambda0((Float) receiver, (DLNARepository) argument);
                return;
            case 1:
            // Because default shares this branch, an unknown kind such as 7 still calls zj_2.e and
            // fails on the casts if the objects do not fit.
            default:
                zj_2.e((zj_2) receiver, (LevelPlayAdSize) argument);
                return;
            case 2:
                ja_2.a((ja_2) receiver, (ma_2) argument);
                return;
            case 3:
                nk.b((LevelPlayInitListener) receiver, (dq_2) argument);
                return;
        }
    }
}
