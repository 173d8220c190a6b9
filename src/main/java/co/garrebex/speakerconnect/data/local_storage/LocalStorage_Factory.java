package co.garrebex.speakerconnect.data.local_storage;

import android.content.Context;

import jo.a_2;

/**
 * Creates a new LocalStorage from the stored Context source on every get(). No instance is reused.
 */
public final class LocalStorage_Factory implements a_2<LocalStorage> {
  private final a_2<Context> contextProvider;

  public LocalStorage_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStorage get() {
    return newInstance(contextProvider.get());
  }

  public static LocalStorage_Factory create(a_2<Context> contextProvider) {
    return new LocalStorage_Factory(contextProvider);
  }

  public static LocalStorage newInstance(Context context) {
    return new LocalStorage(context);
  }
}
