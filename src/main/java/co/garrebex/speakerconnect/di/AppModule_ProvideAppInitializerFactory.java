/*
 * Provides the AppInitializer for dependency injection: get pulls a Context, a LocalStorage and a
 * StorekitManager from its three providers, in that order, and provideAppInitializer passes them
 * to AppModule.INSTANCE. The result is checked for null, and nothing is cached here, so the
 * providers are consulted on every get.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import co.garrebex.speakerconnect.data.global.AppInitializer;
import co.garrebex.speakerconnect.data.global.StorekitManager;
import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import javax.inject.Provider;

public final class AppModule_ProvideAppInitializerFactory implements Provider<AppInitializer> {
  /**
   * One provider per module parameter, so each dependency is looked up only when get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<StorekitManager> storekitManagerProvider;

  public AppModule_ProvideAppInitializerFactory(Provider<Context> contextProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<StorekitManager> storekitManagerProvider) {
    this.contextProvider = contextProvider;
    this.localStorageProvider = localStorageProvider;
    this.storekitManagerProvider = storekitManagerProvider;
  }

  @Override
  public AppInitializer get() {
    return provideAppInitializer(contextProvider.get(), localStorageProvider.get(), storekitManagerProvider.get());
  }

  public static AppModule_ProvideAppInitializerFactory create(Provider<Context> contextProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<StorekitManager> storekitManagerProvider) {
    return new AppModule_ProvideAppInitializerFactory(contextProvider, localStorageProvider, storekitManagerProvider);
  }

  public static AppInitializer provideAppInitializer(Context context, LocalStorage localStorage,
      StorekitManager storekitManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppInitializer(context, localStorage, storekitManager));
  }
}
