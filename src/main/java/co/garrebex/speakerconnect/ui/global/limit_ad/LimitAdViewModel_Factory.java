/*
 * Builds LimitAdViewModel from a single LocalStorage provider: get() resolves it and passes it to
 * newInstance, which calls the constructor, and create() wraps the public constructor.
 */
package co.garrebex.speakerconnect.ui.global.limit_ad;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import javax.inject.Provider;

public final class LimitAdViewModel_Factory implements Provider<LimitAdViewModel> {
  private final Provider<LocalStorage> localStorageProvider;

  public LimitAdViewModel_Factory(Provider<LocalStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public LimitAdViewModel get() {
    // The provider is resolved anew on every call, and each call gives a new view model.
    return newInstance(localStorageProvider.get());
  }

  public static LimitAdViewModel_Factory create(Provider<LocalStorage> localStorageProvider) {
    return new LimitAdViewModel_Factory(localStorageProvider);
  }

  public static LimitAdViewModel newInstance(LocalStorage localStorage) {
    return new LimitAdViewModel(localStorage);
  }
}
