/*
 * Supplies the ConnectSDKApi for injection. get resolves a Context, a ConnectSDK and a
 * BluetoothUseCase from its three providers in that order and passes them through the static
 * provideConnectApi to AppModule.INSTANCE, which must not return null. ConnectSDKApi is the type
 * ConnectSDKRepositoryImp_Factory consumes when it builds a repository.
 */
package co.garrebex.speakerconnect.di;

import android.content.Context;

import dagger.internal.Preconditions;

import co.garrebex.fluttv.ConnectSDK;
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi;
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase;

import javax.inject.Provider;

public final class AppModule_ProvideConnectApiFactory implements Provider<ConnectSDKApi> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectSDK> connectSDKProvider;

  /**
   * Held as a provider, so the BluetoothUseCase is obtained only when get runs.
   */
  private final Provider<BluetoothUseCase> bluetoothUseCaseProvider;

  public AppModule_ProvideConnectApiFactory(Provider<Context> contextProvider,
      Provider<ConnectSDK> connectSDKProvider,
      Provider<BluetoothUseCase> bluetoothUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.connectSDKProvider = connectSDKProvider;
    this.bluetoothUseCaseProvider = bluetoothUseCaseProvider;
  }

  @Override
  public ConnectSDKApi get() {
    return provideConnectApi(contextProvider.get(), connectSDKProvider.get(), bluetoothUseCaseProvider.get());
  }

  public static AppModule_ProvideConnectApiFactory create(Provider<Context> contextProvider,
      Provider<ConnectSDK> connectSDKProvider,
      Provider<BluetoothUseCase> bluetoothUseCaseProvider) {
    return new AppModule_ProvideConnectApiFactory(contextProvider, connectSDKProvider, bluetoothUseCaseProvider);
  }

  public static ConnectSDKApi provideConnectApi(Context context, ConnectSDK connectSDK,
      BluetoothUseCase bluetoothUseCase) {
    // A null from the module surfaces as a NullPointerException here instead of reaching the
    // repository that depends on it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConnectApi(context, connectSDK, bluetoothUseCase));
  }
}
