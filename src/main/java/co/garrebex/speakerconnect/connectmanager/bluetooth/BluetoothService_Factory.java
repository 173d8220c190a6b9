/*
 * Provider that builds a BluetoothService from a Context. get resolves the context from its
 * provider on each call and passes it to the constructor through newInstance, so each get returns
 * a new service unless a caching wrapper sits around this provider.
 */
package co.garrebex.speakerconnect.connectmanager.bluetooth;

import android.content.Context;

import javax.inject.Provider;

public final class BluetoothService_Factory implements Provider<BluetoothService> {
  private final Provider<Context> contextProvider;

  public BluetoothService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothService get() {
    return newInstance(contextProvider.get());
  }

  public static BluetoothService_Factory create(Provider<Context> contextProvider) {
    return new BluetoothService_Factory(contextProvider);
  }

  public static BluetoothService newInstance(Context context) {
    return new BluetoothService(context);
  }
}
