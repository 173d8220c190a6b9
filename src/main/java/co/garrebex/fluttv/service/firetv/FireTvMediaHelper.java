/*
 * Groups small static helpers for logging, bundles and composition, and implements two factory
 * interfaces.
 */
package co.garrebex.fluttv.service.firetv;

import android.os.Bundle;

import com.applovin.impl.oc_2;
import com.google.android.gms.ads.internal.zzv;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

import qh.e_2;
import qh.z_2;

import t0.s2_2;

public final class FireTvMediaHelper implements vd.m_2, e_2 {
    /**
     * Returns the builder's whole text after the append. A null message appends the text "null".
     */
    public static String appendMessage(Exception exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static void putCurrentTime(Bundle bundle, String key) {
        bundle.putLong(key, zzv.zzC().currentTimeMillis());
    }

    public static void logWithIndex(String prefix, int index, String tag) {
        oc_2.d(tag, new StringBuilder(prefix).append(index).toString());
    }

    /**
     * Runs the lambda with a wrapper around composer, then passes key to composer.C. Keep this
     * order.
     */
    public static void invokeAndSetState(t0.l_2 composer, b1.a_2 composableLambda, t0.l_2 innerComposer, Integer changed, int key) {
        composableLambda.invoke(new s2_2(composer), innerComposer, changed);
        composer.C(key);
    }

    @Override
    public Object b(z_2 container) {
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }

    @Override
    public vd.i_2[] createExtractors() {
        return new vd.i_2[]{new fe.a_2()};
    }
}
