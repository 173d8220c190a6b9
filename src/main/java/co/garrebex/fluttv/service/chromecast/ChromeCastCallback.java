/*
 * Stateless callback serving several interfaces. b starts ChromeCastRepository.runOpenChannel with
 * the given emitter, and invoke only casts the listener and null-checks it.
 */
package co.garrebex.fluttv.service.chromecast;

import app.rx.b_2;

import k1.g0_2;

import qf.t_2;

import t0.q3_2;
import t0.r1_2;
import t0.s2_2;

public final class ChromeCastCallback implements tn.d_2, t_2.a_2 {
   public ChromeCastCallback() {
   }

   public static r1_2 stateOf(long value, q3_2 policy) {
      return androidx.activity.t_2.j(new g0_2(value), policy);
   }

   public static void applyContent(int argument, b1.a_2 content, s2_2 scope, t0.l_2 host, int code) {
      content.invoke(scope, host, Integer.valueOf(argument));
      // host.C(code) runs only after content.invoke has received the argument boxed as an Integer.
      host.C(code);
   }

   @Override
   public void b(b_2.a_2 emitter) {
      ChromeCastRepository.runOpenChannel(emitter);
   }

   @Override
   public void invoke(Object listener) {
      ((qd.b_2)listener).getClass();
   }

   // Both parameters are ignored.
   public ChromeCastCallback(qd.b_2.a_2 event, int value) {
   }
}
