/*
 * invoke casts the listener to z1_2.c_2 and calls onRenderedFirstFrame. buildMessage logs the
 * message and returns a new StringBuilder seeded with the prefix.
 */
package co.garrebex.fluttv.community;

import pd.z1_2;

import qf.t_2;

public final class FirstFrameListener implements t_2.a_2 {
   public static StringBuilder buildMessage(zu.a_2.a_3 logger, String message, String prefix) {
      logger.g(message);
      return new StringBuilder(prefix);
   }

   @Override
   public void invoke(Object listener) {
      ((z1_2.c_2)listener).onRenderedFirstFrame();
   }
}
