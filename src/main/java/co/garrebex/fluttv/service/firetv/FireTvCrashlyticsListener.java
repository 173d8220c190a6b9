/*
 * Serves two roles through one stored target. a installs a Crashlytics native component on a c_2
 * proxy. b forwards an emitter to FireTVRepository.closeMediaAsync$lambda0.
 */
package co.garrebex.fluttv.service.firetv;

import android.util.Log;

import callback.b_2;

import th.c_2;

public final class FireTvCrashlyticsListener implements tn.d_2, qi.a_2.a_3 {
    public final Object target;

    public FireTvCrashlyticsListener(Object target) {
        this.target = target;
    }

    @Override
    public final void a(b_2 provider) {
        c_2 proxy = (c_2) this.target;
        // The getClass call throws NullPointerException on a null target before anything is logged
        // or stored.
        proxy.getClass();
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        th.a_2 component = (th.a_2) provider.get();
        // Replaces any component previously held in proxy.b with the one the provider returns.
        proxy.b.set(component);
    }

    @Override
    public final void b(bo.b_2.a_2 emitter) {
        FireTVRepository.closeMediaAsync$lambda0((FireTVRepository) target, emitter);
    }
}
