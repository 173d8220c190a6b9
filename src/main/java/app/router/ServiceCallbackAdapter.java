/*
 * Sends serviceRemoved, with the local device and the removed entry's description, to each
 * listener it is run against, and logs the code when a listener can't be reached.
 */
package app.router;

import app.discovery.rpc.Device;
import app.discovery.rpc.RegistrarCallback;
import app.discovery.util.CallbackHelper;
import app.discovery.util.Log;

public final class ServiceCallbackAdapter implements CallbackHelper.Invoker {
   public final Device device;
   public final RegistrarService.ServiceEntry entry;

   public ServiceCallbackAdapter(Device device, RegistrarService.ServiceEntry entry) {
      super();
      this.device = device;
      this.entry = entry;
   }

   @Override
   public final void onCallbackResult(Object callback) throws dt.g_2 {
      RegistrarCallback.Iface client = (RegistrarCallback.Iface)callback;
      // The description comes from the stored ServiceEntry, which may differ from the one passed
      // to deregisterService.
      client.serviceRemoved(this.device, this.entry.description, null);
   }

   @Override
   public final void onCallbackFailure(int callbackCode) throws dt.g_2 {
      Log.error("RegistrarService", "Failed to connect to callback: " + callbackCode, (Throwable)null);
   }
}
