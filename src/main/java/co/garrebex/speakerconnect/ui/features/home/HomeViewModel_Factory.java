/*
 * Builds HomeViewModel objects from four dependencies, each held as a Provider. The constructor or
 * create() only stores the providers. Each get() then takes one value from every provider and
 * passes the four values to newInstance(), which calls the HomeViewModel constructor. No view
 * model is cached, so each get() returns a new one.
 */
package co.garrebex.speakerconnect.ui.features.home;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;
import co.garrebex.speakerconnect.domain.usecase.PresetDatabaseUseCase;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Provider {
  /**
   * Stored without being resolved, so local storage is fetched only when get() runs, not when the
   * factory is built.
   */
  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  private final Provider<BluetoothUseCase> bluetoothUseCaseProvider;

  private final Provider<PresetDatabaseUseCase> presetDatabaseUseCaseProvider;

  public HomeViewModel_Factory(Provider<LocalStorage> localStorageProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<BluetoothUseCase> bluetoothUseCaseProvider,
      Provider<PresetDatabaseUseCase> presetDatabaseUseCaseProvider) {
    this.localStorageProvider = localStorageProvider;
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    this.bluetoothUseCaseProvider = bluetoothUseCaseProvider;
    this.presetDatabaseUseCaseProvider = presetDatabaseUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Calls each provider's get() exactly once per view model, in constructor parameter order.
    // Whether a provider returns a fresh object or a shared one depends on that provider.
    return newInstance(localStorageProvider.get(), connectSDKUseCaseProvider.get(), bluetoothUseCaseProvider.get(), presetDatabaseUseCaseProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<LocalStorage> localStorageProvider,
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<BluetoothUseCase> bluetoothUseCaseProvider,
      Provider<PresetDatabaseUseCase> presetDatabaseUseCaseProvider) {
    return new HomeViewModel_Factory(localStorageProvider, connectSDKUseCaseProvider, bluetoothUseCaseProvider, presetDatabaseUseCaseProvider);
  }

  /**
   * Takes dependencies that are already built and skips the providers; the argument order must
   * match the HomeViewModel constructor.
   */
  public static HomeViewModel newInstance(LocalStorage localStorage, ConnectSDKUseCase connectSDKUseCase,
      BluetoothUseCase bluetoothUseCase, PresetDatabaseUseCase presetDatabaseUseCase) {
    return new HomeViewModel(localStorage, connectSDKUseCase, bluetoothUseCase, presetDatabaseUseCase);
  }
}
