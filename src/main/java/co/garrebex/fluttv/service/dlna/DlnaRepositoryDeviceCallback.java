/*
 * Adapts a repository and device pair to two callback interfaces. b casts the held objects and
 * passes them, with the emitter, to DLNARepository.runDisconnect.
 */
package co.garrebex.fluttv.service.dlna;

import co.garrebex.fluttv.community.Device;

import qf.t_2;

import tn.k_2;

public final class DlnaRepositoryDeviceCallback implements k_2, t_2.a_2 {
    public final Object repository;
    public final Object device;

    /**
     * Both values are stored as Object and cast only when b runs, so a wrong type fails there, not
     * here.
     */
    public DlnaRepositoryDeviceCallback(Object repository, Object device) {
        this.repository = repository;
        this.device = device;
    }

    @Override
    public final void b(co.a_2.a_3 emitter) {
        DLNARepository.runDisconnect((DLNARepository) repository, (Device) device, emitter);
    }

    // The listener event carries no action beyond the null check.
    @Override
    public final void invoke(Object listener) {
        ((qd.b_2) listener).getClass();
    }
}
