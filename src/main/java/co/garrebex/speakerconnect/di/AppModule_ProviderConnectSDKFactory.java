/*
 * Supplies a ConnectSDK built from the Android Context by AppModule.INSTANCE.providerConnectSDK,
 * either via get on an instance made by create or via the static providerConnectSDK.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import co.garrebex.fluttv.ConnectSDK;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProviderConnectSDKFactory implements Provider {
  private final Provider<Context> contextProvider;

  public AppModule_ProviderConnectSDKFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectSDK get() {
    // Reads the Context provider on each call, so which Context is used depends on how that
    // provider is scoped.
    return providerConnectSDK(contextProvider.get());
  }

  public static AppModule_ProviderConnectSDKFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProviderConnectSDKFactory(contextProvider);
  }

  public static ConnectSDK providerConnectSDK(Context context) {
    ConnectSDK sdk = AppModule.INSTANCE.providerConnectSDK(context);
    // Throws NullPointerException when the module method returns null.
    Preconditions.checkNotNullFromProvides(sdk);
    return sdk;
  }
}
