/*
 * The meaning of target and argument depends on which interface method is called. a passes them
 * with the activity to c0_2.d. b treats them as a ChromeCastRepository and a String for
 * runOpenBrowser. invoke passes argument as a td.e_2 to the listener's a. Every method casts, so
 * the pair must match the interface being used.
 */
package co.garrebex.fluttv.service.chromecast;

import android.app.Activity;

import app.rx.b_2;

import com.applovin.impl.c0_2;
import com.applovin.impl.r_2;
import com.applovin.impl.z_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

import qf.t_2;

import y4.q0_2;

public final class DeviceCallback implements tn.d_2, t_2.a_2, q0_2.b_2, r_2.b_2 {
   public final Object target;
   public final Object argument;

   public DeviceCallback(Object target, Object argument) {
      this.target = target;
      this.argument = argument;
   }

   @Override
   public void a(Activity activity) {
      c0_2
         .d(
            (z_2)this.target, (com.applovin.impl.sdk.j_2)this.argument, (MaxDebuggerAdUnitWaterfallsListActivity)activity
         );
   }

   @Override
   public void b(b_2.a_2 emitter) {
      ChromeCastRepository.runOpenBrowser((ChromeCastRepository)this.target, (String)this.argument, emitter);
   }

   @Override
   public void invoke(Object listener) {
      td.e_2 value = (td.e_2)this.argument;
      ((qd.b_2)listener).a(value);
   }
}
