package co.garrebex.speakerconnect.connectmanager.connectsdk;

import android.content.Context;

import co.garrebex.fluttv.ConnectSDK;
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase;

import jo.a_2;

/**
 * Each get call reads all three providers again and builds a new ConnectSDKService. The factory
 * itself caches nothing.
 */
public final class ConnectSDKService_Factory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<ConnectSDK> connectSDKProvider;

  private final a_2<BluetoothUseCase> bluetoothUseCaseProvider;

  public ConnectSDKService_Factory(a_2<Context> contextProvider,
      a_2<ConnectSDK> connectSDKProvider, a_2<BluetoothUseCase> bluetoothUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.connectSDKProvider = connectSDKProvider;
    this.bluetoothUseCaseProvider = bluetoothUseCaseProvider;
  }

  @Override
  public ConnectSDKService get() {
    // Providers are read in constructor-argument order: context, SDK, then Bluetooth use case. If
    // one throws, the later ones are never read.
    return newInstance(contextProvider.get(), connectSDKProvider.get(), bluetoothUseCaseProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get is called.
   */
  public static ConnectSDKService_Factory create(a_2<Context> contextProvider,
      a_2<ConnectSDK> connectSDKProvider, a_2<BluetoothUseCase> bluetoothUseCaseProvider) {
    return new ConnectSDKService_Factory(contextProvider, connectSDKProvider, bluetoothUseCaseProvider);
  }

  public static ConnectSDKService newInstance(Context context, ConnectSDK connectSDK,
      BluetoothUseCase bluetoothUseCase) {
    return new ConnectSDKService(context, connectSDK, bluetoothUseCase);
  }
}
