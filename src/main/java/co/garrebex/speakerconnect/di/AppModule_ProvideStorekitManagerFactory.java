/*
 * Supplies a StorekitManager assembled by AppModule.INSTANCE.provideStorekitManager from a
 * Context, a LocalStorage and an MLStoreKit. The MLStoreKit arrives through its own provider, so
 * the container must be able to satisfy that binding before get can succeed. The static
 * provideStorekitManager makes the same call for callers that already hold the three objects.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import co.garrebex.mlstorekit.MLStoreKit;
import co.garrebex.speakerconnect.data.global.StorekitManager;
import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideStorekitManagerFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<LocalStorage> localStorageProvider;

  // Any Provider<MLStoreKit> fits here; the store-kit factory in this package is one such type.
  private final Provider<MLStoreKit> mlStoreKitProvider;

  public AppModule_ProvideStorekitManagerFactory(Provider<Context> contextProvider,
      Provider<LocalStorage> localStorageProvider, Provider<MLStoreKit> mlStoreKitProvider) {
    this.contextProvider = contextProvider;
    this.localStorageProvider = localStorageProvider;
    this.mlStoreKitProvider = mlStoreKitProvider;
  }

  @Override
  public StorekitManager get() {
    // Resolves the three dependencies in the order Context, LocalStorage, MLStoreKit on every
    // call.
    return provideStorekitManager(contextProvider.get(), localStorageProvider.get(), mlStoreKitProvider.get());
  }

  public static AppModule_ProvideStorekitManagerFactory create(
      Provider<Context> contextProvider, Provider<LocalStorage> localStorageProvider,
      Provider<MLStoreKit> mlStoreKitProvider) {
    return new AppModule_ProvideStorekitManagerFactory(contextProvider, localStorageProvider, mlStoreKitProvider);
  }

  public static StorekitManager provideStorekitManager(Context context, LocalStorage localStorage,
      MLStoreKit mlStoreKit) {
    StorekitManager manager = AppModule.INSTANCE.provideStorekitManager(context, localStorage, mlStoreKit);
    // A null result throws NullPointerException here instead of being injected.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
