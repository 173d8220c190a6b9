/*
 * Runnable holding a type code and two objects, which run casts according to the code. Code 0
 * passes a Float and a ChromeCastRepository to runVolumeSuccess. Code 1 installs a new
 * SurfaceTexture on an sf.k_2. Any other code calls InMobiSdk.c with a listener and a String.
 */
package co.garrebex.fluttv.service.chromecast;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

public final class SetupRunnable implements Runnable {
   public final int type;
   public final Object first;
   public final Object second;

   public SetupRunnable(int type, Object first, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   // Dispatches on the type code given at construction.
   @Override
   public final void run() {
      int type = this.type;
      Object second = this.second;
      Object first = this.first;
      switch(type) {
         case 0:
            ChromeCastRepository$setUpServices$1.runVolumeSuccess(
               (Float)first, (ChromeCastRepository)second
            );
            return;
         case 1:
            // Swap in a surface for the new texture, then release the old ones.
            sf.k_2 owner = (sf.k_2)first;
            SurfaceTexture texture = (SurfaceTexture)second;
            SurfaceTexture oldTexture = owner.i;
            Surface oldSurface = owner.j;
            Surface surface = new Surface(texture);
            owner.i = texture;
            owner.j = surface;

            // Listeners move to the new surface before the old texture and surface are released
            // below, so they are never left with only a released surface.
            for(sf.k_2.b_2 listener : owner.b) {
               listener.q(surface);
            }

            // oldTexture and oldSurface are null on the first install, when the owner had no
            // texture yet.
            if (oldTexture != null) {
               oldTexture.release();
            }

            if (oldSurface != null) {
               oldSurface.release();
            }
            break;
         default:
            InMobiSdk.c((SdkInitializationListener)first, (String)second);
      }
   }
}
