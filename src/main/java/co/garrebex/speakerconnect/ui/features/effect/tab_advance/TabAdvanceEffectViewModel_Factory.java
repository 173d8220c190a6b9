/*
 * Creates TabAdvanceEffectViewModel from a single LocalStorage provider. create wraps the
 * provider, get resolves it, and newInstance runs the constructor for callers that already have
 * storage.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import javax.inject.Provider;

public final class TabAdvanceEffectViewModel_Factory implements Provider<TabAdvanceEffectViewModel> {
  private final Provider<LocalStorage> storageProvider;

  public TabAdvanceEffectViewModel_Factory(Provider<LocalStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public TabAdvanceEffectViewModel get() {
    // Every call resolves the provider again and builds a separate view model.
    return newInstance(storageProvider.get());
  }

  public static TabAdvanceEffectViewModel_Factory create(
      Provider<LocalStorage> storageProvider) {
    return new TabAdvanceEffectViewModel_Factory(storageProvider);
  }

  public static TabAdvanceEffectViewModel newInstance(LocalStorage storage) {
    return new TabAdvanceEffectViewModel(storage);
  }
}
