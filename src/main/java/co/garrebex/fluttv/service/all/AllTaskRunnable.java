/*
 * Runnable that carries one target object and an int code. run casts the target to the type that
 * code expects and calls the matching static routine.
 */
package co.garrebex.fluttv.service.all;

import android.content.Context;

import co.garrebex.fluttv.service.lg.CloseMediaSource;

import com.applovin.impl.sdk.j_2;
import com.inmobi.media.P;

import qd.n_2;

public final class AllTaskRunnable implements Runnable {
   public final int type;
   public final Object target;

   public AllTaskRunnable(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   // Dispatches on the type code given at construction.
   @Override
   public final void run() {
      int type = this.type;
      Object target = this.target;
      switch(type) {
         // Each case casts target differently, so the code and the target's type must agree or run
         // throws ClassCastException. Any code other than 0 to 3, negatives included, falls to
         // default.
         case 0:
            AllRepository.writeCryptoConfig((Context) target);
            return;
         case 1:
            com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) target);
            return;
         case 2:
            j_2.n((j_2) target);
            return;
         case 3:
            n_2 owner = (n_2) target;
            qd.b_2.a_2 event = owner.F();
            // K receives the event from F, 1028 and a CloseMediaSource built from that same event.
            // owner.h.c() runs only after K returns.
            owner.K(event, 1028, new CloseMediaSource(event));
            owner.h.c();
            return;
         default:
            P.b((fp.a_2) target);
      }
   }
}
