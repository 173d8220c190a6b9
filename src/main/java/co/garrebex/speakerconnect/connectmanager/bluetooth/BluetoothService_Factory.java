package co.garrebex.speakerconnect.connectmanager.bluetooth;

import android.content.Context;

import jo.a_2;

/**
 * Every get call constructs a new BluetoothService. This factory keeps no instance, so any sharing
 * has to happen elsewhere.
 */
public final class BluetoothService_Factory implements a_2 {
  private final a_2<Context> contextProvider;

  public BluetoothService_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothService get() {
    return newInstance(contextProvider.get());
  }

  public static BluetoothService_Factory create(a_2<Context> contextProvider) {
    return new BluetoothService_Factory(contextProvider);
  }

  public static BluetoothService newInstance(Context context) {
    return new BluetoothService(context);
  }
}
