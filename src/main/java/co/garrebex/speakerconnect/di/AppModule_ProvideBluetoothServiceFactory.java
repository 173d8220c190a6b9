/*
 * Supplies a BluetoothApi to the injection graph: each get takes a Context from its provider and
 * passes it to AppModule.INSTANCE.provideBluetoothService, with a null check on the result.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi;

import javax.inject.Provider;

public final class AppModule_ProvideBluetoothServiceFactory implements Provider<BluetoothApi> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideBluetoothServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothApi get() {
    return provideBluetoothService(contextProvider.get());
  }

  public static AppModule_ProvideBluetoothServiceFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideBluetoothServiceFactory(contextProvider);
  }

  public static BluetoothApi provideBluetoothService(Context context) {
    // A null from the module becomes a NullPointerException here rather than a null dependency.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBluetoothService(context));
  }
}
