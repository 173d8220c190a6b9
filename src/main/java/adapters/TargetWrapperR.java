/*
 * Wraps one object whose runtime type picks the usable method: cache entry creation, banner
 * paid-event reporting with a String target, passing a stored fetch response on after a token
 * step, or a forward parametric curve without offsets.
 */
package adapters;

import co.garrebex.mladkit.manager.BannerAdManager;

import com.applovin.impl.ObjectCache;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import installations.InstallationTokenResult;

public final class TargetWrapperR implements TransferFunction, OnPaidEventListener, ObjectCache.Factory,
        SuccessContinuation {
    public final Object target;

    public TargetWrapperR(Object target) {
        this.target = target;
    }

    @Override
    public final Object create() {
        // The target must itself be an ObjectCache.Factory, and it is wrapped in a new cache
        // entry.
        return ObjectCache.Entry.of((ObjectCache.Factory) this.target);
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        BannerAdManager.reportBannerPaidEvent((String) this.target, adValue);
    }

    @Override
    public final Task then(Object o) {
        ConfigFetchHandler.FetchResponse delegate = (ConfigFetchHandler.FetchResponse) this.target;
        InstallationTokenResult oArg = (InstallationTokenResult) o;

        int[] backoffDurations = ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        // The installation token is not read; the task completes at once with the wrapped fetch
        // response.
        return Tasks.forResult(delegate);
    }

    @Override
    public final double evaluate(double value) {
        TransferParameters delegate = (TransferParameters) this.target;
        double a = delegate.a;
        double d = delegate.d;
        double x;

        // At or above d the curve is (a*value + b)^gamma, and below it the curve is c*value. With
        // a=1, b=0, gamma 2, c=0.5 and d=0.1, 0.3 gives 0.09 and 0.05 gives 0.025.
        if(value >= d)
            x = Math.pow(a*value + delegate.b, delegate.gamma);
        else x = delegate.c*value;
        return x;
    }
}
