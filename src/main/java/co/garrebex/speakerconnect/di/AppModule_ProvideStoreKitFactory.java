/*
 * Supplies an MLStoreKit built from the Android Context by AppModule.INSTANCE.provideStoreKit,
 * either through get on an instance from create or through the static provideStoreKit.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import co.garrebex.mlstorekit.MLStoreKit;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideStoreKitFactory implements Provider {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideStoreKitFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MLStoreKit get() {
    // The Context is fetched from its provider again on every call.
    return provideStoreKit(contextProvider.get());
  }

  public static AppModule_ProvideStoreKitFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideStoreKitFactory(contextProvider);
  }

  public static MLStoreKit provideStoreKit(Context context) {
    MLStoreKit kit = AppModule.INSTANCE.provideStoreKit(context);
    // Throws NullPointerException if the module method returns null.
    Preconditions.checkNotNullFromProvides(kit);
    return kit;
  }
}
