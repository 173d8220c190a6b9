/*
 * b passes target and argument, as a ChromeCastRepository and a Device, to runDisconnect with a
 * SingleCreate emitter. c casts them to qd.n_2 and z1_2 and gives the listener's d the player plus
 * a b_2.b_3 built from flags and owner.g.
 */
package co.garrebex.fluttv.service.chromecast;

import co.garrebex.fluttv.community.Device;

import pd.z1_2;

import qd.b_2;

import qf.n_2;
import qf.t_2;

public final class DeviceListenerCallback implements tn.k_2, t_2.b_2 {
   public final Object target;
   public final Object argument;

   public DeviceListenerCallback(Object target, Object argument) {
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void b(co.SingleCreate.Emitter emitter) {
      ChromeCastRepository.runDisconnect((ChromeCastRepository)this.target, (Device)this.argument, emitter);
   }

   @Override
   public final void c(Object listener, n_2 flags) {
      qd.n_2 owner = (qd.n_2)this.target;
      z1_2 player = (z1_2)this.argument;
      ((b_2)listener).d(player, new b_2.b_3(flags, owner.g));
   }
}
