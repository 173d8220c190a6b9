/*
 * Provides LocalStorage to the injection graph: each get takes a Context from its provider and
 * returns what AppModule.INSTANCE.provideLocalStorage gives for it, throwing a
 * NullPointerException instead of returning null.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import javax.inject.Provider;

public final class AppModule_ProvideLocalStorageFactory implements Provider<LocalStorage> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideLocalStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStorage get() {
    return provideLocalStorage(contextProvider.get());
  }

  public static AppModule_ProvideLocalStorageFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideLocalStorageFactory(contextProvider);
  }

  /**
   * Static, so a caller holding a Context can use it directly without any provider.
   */
  public static LocalStorage provideLocalStorage(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocalStorage(context));
  }
}
