/*
 * Each method casts target to a different type. a forwards the request to xl_2.k, and b runs
 * ChromeCastRepository.runListChannel. execute returns the result of ld.d_2's A(), and invoke only
 * null-checks the listener.
 */
package co.garrebex.fluttv.service.chromecast;

import com.facebook.login.t_2;
import com.ironsource.a0_2;
import com.ironsource.x_2;
import com.ironsource.xl_2;
import com.ironsource.y_2;

import md.b_2;

public final class RepositoryCallback implements tn.d_2, a0_2, t_2.c_2, b_2.a_2, qf.t_2.a_2 {
   public final Object target;

   public RepositoryCallback(Object target) {
      this.target = target;
   }

   @Override
   public x_2 a(y_2 request) {
      return xl_2.k((xl_2)this.target, request);
   }

   @Override
   public void b(bo.b_2.a_2 emitter) {
      ChromeCastRepository.runListChannel((ChromeCastRepository)this.target, emitter);
   }

   @Override
   public Object execute() {
      return ((ld.d_2)this.target).A();
   }

   @Override
   public void invoke(Object listener) {
      ((qd.b_2)listener).getClass();
   }
}
