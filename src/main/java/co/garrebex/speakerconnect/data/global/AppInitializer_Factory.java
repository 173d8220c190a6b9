/*
 * Provides AppInitializer instances through javax.inject Provider. create() wraps three providers,
 * and each get() asks every provider for a value and hands the values to newInstance(), which
 * calls the constructor directly.
 */
package co.garrebex.speakerconnect.data.global;

import android.content.Context;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import javax.inject.Provider;

public final class AppInitializer_Factory implements Provider<AppInitializer> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<StorekitManager> storekitManagerProvider;

  public AppInitializer_Factory(Provider<Context> contextProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<StorekitManager> storekitManagerProvider) {
    this.contextProvider = contextProvider;
    this.localStorageProvider = localStorageProvider;
    this.storekitManagerProvider = storekitManagerProvider;
  }

  @Override
  public AppInitializer get() {
    // Nothing is cached: every call builds a new AppInitializer and makes each provider produce
    // its value again, in context, storage, store-kit order.
    return newInstance(contextProvider.get(), localStorageProvider.get(), storekitManagerProvider.get());
  }

  public static AppInitializer_Factory create(Provider<Context> contextProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<StorekitManager> storekitManagerProvider) {
    return new AppInitializer_Factory(contextProvider, localStorageProvider, storekitManagerProvider);
  }

  /**
   * Usable without providers when the three values are already at hand.
   */
  public static AppInitializer newInstance(Context context, LocalStorage localStorage,
      StorekitManager storekitManager) {
    return new AppInitializer(context, localStorage, storekitManager);
  }
}
