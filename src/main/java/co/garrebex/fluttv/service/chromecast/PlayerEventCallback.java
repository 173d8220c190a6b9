/*
 * b treats target as a ChromeCastRepository and runs runCloseMedia with the emitter. c treats
 * target as an o0_2 player and passes its f field, plus the flags wrapped in a z1_2.b_2, to the
 * listener's onEvents.
 */
package co.garrebex.fluttv.service.chromecast;

import app.rx.b_2;

import pd.o0_2;
import pd.z1_2;

import qf.n_2;
import qf.t_2;

public final class PlayerEventCallback implements tn.d_2, t_2.b_2 {
   public final Object target;

   public PlayerEventCallback(Object target) {
      this.target = target;
   }

   @Override
   public final void b(b_2.a_2 emitter) {
      ChromeCastRepository.runCloseMedia((ChromeCastRepository)this.target, emitter);
   }

   @Override
   public final void c(Object listener, n_2 flags) {
      o0_2 player = (o0_2)this.target;
      z1_2.c_2 playerListener = (z1_2.c_2)listener;
      int ignored = o0_2.j0;
      player.getClass();
      z1_2.b_2 events = new z1_2.b_2(flags);
      playerListener.onEvents(player.f, events);
   }
}
