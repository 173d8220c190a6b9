/*
 * Adapts two stored objects to two callback interfaces. Each callback casts the fields to the
 * types its target static method expects and forwards the call, so what target and device hold
 * depends on which interface the caller uses.
 */
package co.garrebex.fluttv.service.samsung;

import co.a_2;
import co.garrebex.fluttv.community.Device;

import com.applovin.impl.a9_2;
import com.applovin.impl.gc_2;
import com.applovin.impl.qh_2;
import com.applovin.impl.r0_2;
import com.applovin.impl.s0_2;

import tn.k_2;

public final class SamsungDeviceCallback implements k_2, gc_2.b_2 {
    public final Object target;
    public final Object device;

    public SamsungDeviceCallback(Object target, Object device) {
        this.target = target;
        this.device = device;
    }

    @Override
    public final void a(Object o, a9_2 info) {
        r0_2.c0((r0_2) target, (qh_2) device, (s0_2) o, info);
    }

    @Override
    public final void b(a_2.a_3 emitter) {
        // A mismatched pair of objects fails here with ClassCastException rather than at
        // construction, since the fields are typed as Object.
        SamsungRepository.loadDevices((SamsungRepository) target, (Device) device, emitter);
    }
}
