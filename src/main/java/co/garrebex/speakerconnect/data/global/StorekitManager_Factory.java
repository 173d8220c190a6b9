/*
 * Provides StorekitManager instances through javax.inject Provider. create() wraps the three
 * providers, and each get() pulls one value from each provider and passes them to newInstance(),
 * which calls the constructor.
 */
package co.garrebex.speakerconnect.data.global;

import android.content.Context;

import co.garrebex.mlstorekit.MLStoreKit;
import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import javax.inject.Provider;

public final class StorekitManager_Factory implements Provider<StorekitManager> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the LocalStorage that is passed as the constructor's mlStorage argument.
   */
  private final Provider<LocalStorage> mlStorageProvider;

  private final Provider<MLStoreKit> mlStoreKitProvider;

  public StorekitManager_Factory(Provider<Context> contextProvider,
      Provider<LocalStorage> mlStorageProvider, Provider<MLStoreKit> mlStoreKitProvider) {
    this.contextProvider = contextProvider;
    this.mlStorageProvider = mlStorageProvider;
    this.mlStoreKitProvider = mlStoreKitProvider;
  }

  @Override
  public StorekitManager get() {
    // Builds a new StorekitManager on every call; the providers are asked again each time.
    return newInstance(contextProvider.get(), mlStorageProvider.get(), mlStoreKitProvider.get());
  }

  public static StorekitManager_Factory create(Provider<Context> contextProvider,
      Provider<LocalStorage> mlStorageProvider, Provider<MLStoreKit> mlStoreKitProvider) {
    return new StorekitManager_Factory(contextProvider, mlStorageProvider, mlStoreKitProvider);
  }

  /**
   * Lets callers construct directly when the context, storage and MLStoreKit are already at hand.
   */
  public static StorekitManager newInstance(Context context, LocalStorage mlStorage,
      MLStoreKit mlStoreKit) {
    return new StorekitManager(context, mlStorage, mlStoreKit);
  }
}
