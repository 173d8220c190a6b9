/*
 * Stateless adapter for several callback interfaces. Its main work is in a, which reads one JSON
 * object into an o_2.a_2 builder and returns builder.a(). apply delegates to fe_2.u, b calls
 * ChromeCastRepository.runOpenNetflix, and c wraps a Bundle in a w1_2.
 */
package co.garrebex.fluttv.service.chromecast;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import app.rx.b_2;

import com.applovin.impl.fe_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.tl_2;

import java.io.IOException;

import pd.h1_2;
import pd.w1_2;

import qf.t_2;

import yh.b0_2;
import yh.o_2;

public final class DeviceJsonAdapter implements tn.d_2, q.a_2, pd.h_2.a_2, zh.a_2.a_3, t_2.a_2 {
   public DeviceJsonAdapter() {
   }

   public static int[] _values() {
      return w.h_2.d(8);
   }

   public static void logJoined(String first, String second, n_2 logger, String tag) {
      logger.a(tag, new StringBuilder(first).append(second).toString());
   }

   @Override
   public Object a(JsonReader reader) throws IOException {
      ji.d_2 ignored = zh.a_2.a;
      o_2.a_2 builder = new o_2.a_2();
      // beginObject throws IOException unless the reader is at the start of an object.
      reader.beginObject();

      while(reader.hasNext()) {
         String key = reader.nextName();
         // Example: {"name":"x","size":5,"extra":[1]} sets c to "x" and b to 5 and skips extra.
         // Keys that are absent leave the builder fields unset.
         switch(key) {
            case "name": {
               String name = reader.nextString();
               if (name == null) {
                  throw new NullPointerException("Null name");
               }
               builder.c = name;
               continue;
            }
            case "size":
               builder.b = reader.nextLong();
               continue;
            case "uuid": {
               // The value arrives as Base64 without line wrapping.
               byte[] bytes = Base64.decode(reader.nextString(), 2);
               // The decoded bytes become text using the charset held in b0_2.a.
               builder.d = new String(bytes, b0_2.a);
               continue;
            }
            case "baseAddress":
               builder.a = reader.nextLong();
               continue;
            default:
               // skipValue consumes the whole value, including nested objects or arrays, which
               // keeps the reader aligned on the next name.
               reader.skipValue();
               continue;
         }
      }

      // Consumes the closing brace, so a caller reading a surrounding array can continue.
      reader.endObject();
      return builder.a();
   }

   @Override
   public Object apply(Object value) {
      return fe_2.u((tl_2)value);
   }

   @Override
   public void b(b_2.a_2 emitter) {
      ChromeCastRepository.runOpenNetflix(emitter);
   }

   @Override
   public pd.h_2 c(Bundle bundle) {
      try {
         return new w1_2(bundle);
      } catch (Throwable thrown) {
         // Any Throwable from the w1_2 constructor propagates unchanged, even though c declares no
         // checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void invoke(Object listener) {
      ((qd.b_2)listener).getClass();
   }

   // Both parameters are ignored.
   public DeviceJsonAdapter(qd.b_2.a_2 event, h1_2 item) {
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
