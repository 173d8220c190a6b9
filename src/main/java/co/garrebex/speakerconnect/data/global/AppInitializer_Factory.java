package co.garrebex.speakerconnect.data.global;

import android.content.Context;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import jo.a_2;

/**
 * Produces an AppInitializer from three supplied dependencies. get() builds a new instance on
 * every call, so callers that need one shared instance must keep it themselves.
 */
public final class AppInitializer_Factory implements a_2<AppInitializer> {
  private final a_2<Context> contextProvider;

  private final a_2<LocalStorage> localStorageProvider;

  private final a_2<StorekitManager> storekitManagerProvider;

  public AppInitializer_Factory(a_2<Context> contextProvider,
      a_2<LocalStorage> localStorageProvider,
      a_2<StorekitManager> storekitManagerProvider) {
    this.contextProvider = contextProvider;
    this.localStorageProvider = localStorageProvider;
    this.storekitManagerProvider = storekitManagerProvider;
  }

  @Override
  public AppInitializer get() {
    return newInstance(contextProvider.get(), localStorageProvider.get(), storekitManagerProvider.get());
  }

  public static AppInitializer_Factory create(a_2<Context> contextProvider,
      a_2<LocalStorage> localStorageProvider,
      a_2<StorekitManager> storekitManagerProvider) {
    return new AppInitializer_Factory(contextProvider, localStorageProvider, storekitManagerProvider);
  }

  /**
   * Takes dependencies that are already built, without going through the stored fields.
   */
  public static AppInitializer newInstance(Context context, LocalStorage localStorage,
      StorekitManager storekitManager) {
    return new AppInitializer(context, localStorage, storekitManager);
  }
}
