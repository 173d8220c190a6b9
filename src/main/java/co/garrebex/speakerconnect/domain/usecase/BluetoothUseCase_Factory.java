/*
 * Supplies a BluetoothUseCase by passing the BluetoothApi from its provider to the
 * BluetoothUseCase constructor. The static newInstance does the same for a caller that already
 * holds a BluetoothApi.
 */
package co.garrebex.speakerconnect.domain.usecase;

import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothUseCase_Factory implements Provider {
  private final Provider<BluetoothApi> bluetoothApiProvider;

  public BluetoothUseCase_Factory(Provider<BluetoothApi> bluetoothApiProvider) {
    this.bluetoothApiProvider = bluetoothApiProvider;
  }

  @Override
  public BluetoothUseCase get() {
    // Builds a new BluetoothUseCase on each call, using whatever BluetoothApi the provider returns
    // at that moment.
    return newInstance(bluetoothApiProvider.get());
  }

  public static BluetoothUseCase_Factory create(Provider<BluetoothApi> bluetoothApiProvider) {
    return new BluetoothUseCase_Factory(bluetoothApiProvider);
  }

  public static BluetoothUseCase newInstance(BluetoothApi bluetoothApi) {
    return new BluetoothUseCase(bluetoothApi);
  }
}
