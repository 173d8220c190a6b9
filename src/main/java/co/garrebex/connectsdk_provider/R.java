package co.garrebex.connectsdk_provider;

public final class R {
   private R() {
   }
}
