/*
 * Builds AudioEffectViewModel instances for dependency injection by holding three javax.inject
 * Providers and taking one value from each on every request. create wraps the providers in a
 * factory, get resolves them, and newInstance runs the constructor directly for callers that
 * already hold the dependencies.
 */
package co.garrebex.speakerconnect.ui.features.effect;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;

import javax.inject.Provider;

public final class AudioEffectViewModel_Factory implements Provider<AudioEffectViewModel> {
  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  private final Provider<BluetoothUseCase> bluetoothUseCaseProvider;

  /**
   * Only the providers are stored here, and none is resolved yet, so building the factory creates
   * no dependency.
   */
  public AudioEffectViewModel_Factory(Provider<LocalStorage> localStorageProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<BluetoothUseCase> bluetoothUseCaseProvider) {
    this.localStorageProvider = localStorageProvider;
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    this.bluetoothUseCaseProvider = bluetoothUseCaseProvider;
  }

  @Override
  public AudioEffectViewModel get() {
    // Each call asks all three providers again and returns a new view model, passing them in the
    // constructor's order: storage, connect use case, Bluetooth use case.
    return newInstance(localStorageProvider.get(), connectSDKUseCaseProvider.get(), bluetoothUseCaseProvider.get());
  }

  public static AudioEffectViewModel_Factory create(
      Provider<LocalStorage> localStorageProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<BluetoothUseCase> bluetoothUseCaseProvider) {
    return new AudioEffectViewModel_Factory(localStorageProvider, connectSDKUseCaseProvider, bluetoothUseCaseProvider);
  }

  public static AudioEffectViewModel newInstance(LocalStorage localStorage,
      ConnectSDKUseCase connectSDKUseCase, BluetoothUseCase bluetoothUseCase) {
    return new AudioEffectViewModel(localStorage, connectSDKUseCase, bluetoothUseCase);
  }
}
