/*
 * Implements z_2 so that each value passed to a is forwarded, together with the stored callback,
 * to ConnectSdkImp.invokeWith.
 */
package co.garrebex.fluttv.community;

import androidx.lifecycle.z_2;

import fp.l_2;

public final class ConnectSdkObserver implements z_2 {
   public final l_2 callback;

   public ConnectSdkObserver(l_2 callback) {
      this.callback = callback;
   }

   @Override
   public final void a(Object value) {
      ConnectSdkImp.invokeWith(value, this.callback);
   }
}
