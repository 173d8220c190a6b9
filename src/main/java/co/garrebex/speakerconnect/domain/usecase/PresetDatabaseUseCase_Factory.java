/*
 * Supplies a PresetDatabaseUseCase by passing a BoxStore from its provider to the
 * PresetDatabaseUseCase constructor.
 */
package co.garrebex.speakerconnect.domain.usecase;

import io.objectbox.BoxStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresetDatabaseUseCase_Factory implements Provider {
  private final Provider<BoxStore> boxStoreProvider;

  public PresetDatabaseUseCase_Factory(Provider<BoxStore> boxStoreProvider) {
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public PresetDatabaseUseCase get() {
    // Builds a new use case on each call; the BoxStore it wraps is whatever the provider hands
    // back, shared or not.
    return newInstance(boxStoreProvider.get());
  }

  public static PresetDatabaseUseCase_Factory create(Provider<BoxStore> boxStoreProvider) {
    return new PresetDatabaseUseCase_Factory(boxStoreProvider);
  }

  public static PresetDatabaseUseCase newInstance(BoxStore boxStore) {
    return new PresetDatabaseUseCase(boxStore);
  }
}
