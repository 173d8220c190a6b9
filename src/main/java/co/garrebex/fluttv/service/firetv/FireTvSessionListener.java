/*
 * One stored target serves two callbacks. b forwards an emitter to
 * FireTVRepository.listChannels$lambda26, and c passes a bundle to the a field of an sh.b_2
 * target.
 */
package co.garrebex.fluttv.service.firetv;

import android.os.Bundle;

import app.rx.b_2;

public final class FireTvSessionListener implements tn.d_2, uh.a_2 {
    public final Object target;

    public FireTvSessionListener(Object target) {
        this.target = target;
    }

    @Override
    public final void b(b_2.a_2 emitter) {
        FireTVRepository.listChannels$lambda26((FireTVRepository) target, emitter);
    }

    @Override
    public final void c(Bundle bundle) {
        ((sh.b_2) target).a.c(bundle);
    }
}
