/*
 * Runnable that makes one deferred call chosen by kind, casting the stored target and argument to
 * the types that call needs.
 */
package dispatch;

import com.android.billingclient.api.BillingResult;
import com.inmobi.ads.InMobiBanner;
import com.ironsource.ck_2;
import com.ironsource.zj_2;
import com.qonversion.android.sdk.internal.billing.QonversionBillingService;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.unity3d.mediation.LevelPlayAdInfo;

import callbacks.Action;
import callbacks.BillingClient2;

import java.util.List;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Kind 0 passes an action to a banner helper, kinds 1 and 2 pass ad info to two different
        // handlers, kind 3 passes a billing result to the billing service helper, and any other
        // kind treats the target as a link handler and gives its fireAndForget the URL list; a
        // target or argument of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                InMobiBanner.a((InMobiBanner) target, (Action) argument);
                break;
            case 1:
                ck_2.w((ck_2) target, (LevelPlayAdInfo) argument);
                break;
            case 2:
                zj_2.s((zj_2) target, (LevelPlayAdInfo) argument);
                break;
            case 3:
                QonversionBillingService.b((BillingClient2) target, (BillingResult) argument);
                break;
            default:
                LinkHandler handler = (LinkHandler) target;
                List<String> urls = (List<String>) argument;
                handler.d.fireAndForget(urls);
                break;
        }
    }
}
