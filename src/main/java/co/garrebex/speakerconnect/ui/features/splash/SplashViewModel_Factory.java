/*
 * Builds SplashViewModel from two providers, an AppInitializer and a LocalStorage. Each get()
 * resolves both, the app initializer first, and passes them to newInstance, which calls the
 * constructor; create() is a static shortcut for the constructor.
 */
package co.garrebex.speakerconnect.ui.features.splash;

import co.garrebex.speakerconnect.data.global.AppInitializer;
import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Provider<SplashViewModel> {
  private final Provider<AppInitializer> appInitializerProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public SplashViewModel_Factory(Provider<AppInitializer> appInitializerProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.appInitializerProvider = appInitializerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public SplashViewModel get() {
    // Every call constructs a new SplashViewModel; whether the two dependencies are shared between
    // view models depends on the providers, not on this class.
    return newInstance(appInitializerProvider.get(), localStorageProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<AppInitializer> appInitializerProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new SplashViewModel_Factory(appInitializerProvider, localStorageProvider);
  }

  public static SplashViewModel newInstance(AppInitializer appInitializer,
      LocalStorage localStorage) {
    return new SplashViewModel(appInitializer, localStorage);
  }
}
