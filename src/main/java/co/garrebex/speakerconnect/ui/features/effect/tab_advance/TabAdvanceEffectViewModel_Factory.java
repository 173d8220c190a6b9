package co.garrebex.speakerconnect.ui.features.effect.tab_advance;

import co.garrebex.speakerconnect.data.local_storage.LocalStorage;

import jo.a_2;

/**
 * Builds a TabAdvanceEffectViewModel from a storage source, reading that source on every get().
 */
public final class TabAdvanceEffectViewModel_Factory implements a_2 {
  private final a_2<LocalStorage> storageProvider;

  public TabAdvanceEffectViewModel_Factory(a_2<LocalStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public TabAdvanceEffectViewModel get() {
    // Each call constructs a new view model.
    return newInstance(storageProvider.get());
  }

  public static TabAdvanceEffectViewModel_Factory create(
      a_2<LocalStorage> storageProvider) {
    return new TabAdvanceEffectViewModel_Factory(storageProvider);
  }

  public static TabAdvanceEffectViewModel newInstance(LocalStorage storage) {
    return new TabAdvanceEffectViewModel(storage);
  }
}
