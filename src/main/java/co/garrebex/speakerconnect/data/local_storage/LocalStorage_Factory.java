/*
 * Supplies a new LocalStorage built from the Context that the wrapped provider returns, once per
 * get() call.
 */
package co.garrebex.speakerconnect.data.local_storage;

import android.content.Context;

import javax.inject.Provider;

public final class LocalStorage_Factory implements Provider<LocalStorage> {
  private final Provider<Context> contextProvider;

  public LocalStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStorage get() {
    // No instance is kept between calls.
    return newInstance(contextProvider.get());
  }

  public static LocalStorage_Factory create(Provider<Context> contextProvider) {
    return new LocalStorage_Factory(contextProvider);
  }

  public static LocalStorage newInstance(Context context) {
    return new LocalStorage(context);
  }
}
