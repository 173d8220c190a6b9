/*
 * Provider that builds a ConnectSDKService from a Context, a ConnectSDK and a BluetoothUseCase.
 * get pulls one value from each of the three providers on every call and passes them to
 * newInstance, which calls the constructor. create wraps providers, while newInstance builds
 * directly from values that are already resolved.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk;

import android.content.Context;

import co.garrebex.fluttv.ConnectSDK;
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase;

import javax.inject.Provider;

public final class ConnectSDKService_Factory implements Provider<ConnectSDKService> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectSDK> connectSDKProvider;

  private final Provider<BluetoothUseCase> bluetoothUseCaseProvider;

  public ConnectSDKService_Factory(Provider<Context> contextProvider,
      Provider<ConnectSDK> connectSDKProvider, Provider<BluetoothUseCase> bluetoothUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.connectSDKProvider = connectSDKProvider;
    this.bluetoothUseCaseProvider = bluetoothUseCaseProvider;
  }

  @Override
  public ConnectSDKService get() {
    // The providers are read in constructor-argument order. If any provider throws, the build
    // stops before the service is constructed, and providers later in the list are not read.
    return newInstance(contextProvider.get(), connectSDKProvider.get(), bluetoothUseCaseProvider.get());
  }

  public static ConnectSDKService_Factory create(Provider<Context> contextProvider,
      Provider<ConnectSDK> connectSDKProvider, Provider<BluetoothUseCase> bluetoothUseCaseProvider) {
    return new ConnectSDKService_Factory(contextProvider, connectSDKProvider, bluetoothUseCaseProvider);
  }

  public static ConnectSDKService newInstance(Context context, ConnectSDK connectSDK,
      BluetoothUseCase bluetoothUseCase) {
    return new ConnectSDKService(context, connectSDK, bluetoothUseCase);
  }
}
