/*
 * Runnable that carries one target object and an int code. run casts the target to the type that
 * code expects and calls the matching static routine.
 */
package co.garrebex.fluttv.service.all;

import com.applovin.impl.sdk.j_2;
import com.inmobi.media.P;
import com.inmobi.media.f8_2;
import com.ironsource.lk_2;
import com.vungle.ads.r_2;

import java.util.Map;

public final class MapTaskRunnable implements Runnable {
   public final int type;
   public final Object target;

   public MapTaskRunnable(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   // Dispatches on the type code given at construction.
   @Override
   public final void run() {
      int type = this.type;
      Object target = this.target;
      switch(type) {
         // Codes 0 to 5 each expect a different target type, and a mismatch throws
         // ClassCastException. Every other value, negatives included, is handled by default as an
         // r_2.
         case 0:
            AllRepository.registerServiceClasses((Map) target);
            return;
         case 1:
            com.applovin.impl.lg_2.d((com.applovin.impl.lg_2) target);
            return;
         case 2:
            j_2.u((j_2) target);
            return;
         case 3:
            P.a((fp.a_2) target);
            return;
         case 4:
            f8_2.a((f8_2) target);
            return;
         case 5:
            lk_2.p((lk_2) target);
            return;
         default:
            r_2.b((r_2) target);
      }
   }
}
