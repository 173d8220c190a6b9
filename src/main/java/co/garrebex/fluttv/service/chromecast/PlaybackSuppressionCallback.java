/*
 * b treats target as a ChromeCastRepository and starts runDiscover with the emitter. invoke treats
 * target as an x1_2 and reports its m field to the listener's onPlaybackSuppressionReasonChanged.
 */
package co.garrebex.fluttv.service.chromecast;

import app.rx.b_2;

import pd.o0_2;
import pd.x1_2;
import pd.z1_2;

import qf.t_2;

public final class PlaybackSuppressionCallback implements tn.d_2, t_2.a_2 {
   public final Object target;

   public PlaybackSuppressionCallback(Object target) {
      this.target = target;
   }

   @Override
   public final void b(b_2.a_2 emitter) {
      ChromeCastRepository.runDiscover((ChromeCastRepository)this.target, emitter);
   }

   @Override
   public final void invoke(Object listener) {
      x1_2 info = (x1_2)this.target;
      z1_2.c_2 playerListener = (z1_2.c_2)listener;
      int ignored = o0_2.j0;
      playerListener.onPlaybackSuppressionReasonChanged(info.m);
   }
}
