/*
 * Holds one target object that each of three listener interfaces casts to its own type. a forwards
 * an object to a static helper, and closing the ad inspector passes any error to a logging method.
 * test reports whether a permission is missing.
 */
package co.garrebex.mladkit;

import com.applovin.impl.gc_2;
import com.applovin.impl.r0_2;
import com.applovin.impl.s0_2;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.util.fi.Predicate;

public final class MLAdKitInspectorListener implements
        OnAdInspectorClosedListener,
        gc_2.a_2,
        Predicate {

    public final Object target;

    public MLAdKitInspectorListener(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Object obj) {
        r0_2.E((s0_2.a_2) target, (s0_2) obj);
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorError error) {
        MLAdKit.logInspectorError((MLAdKit) target, error);
    }

    @Override
    public final boolean test(Object value) {
        // Negated, so the predicate returns true for permission names that have not been granted.
        return !((AppConfigChecker)target).c.isPermissionGranted( (String) value);
    }
}
